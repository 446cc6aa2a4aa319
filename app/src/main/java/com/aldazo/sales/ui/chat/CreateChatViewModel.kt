/*
 * Loads a user directory when created, keeps the set of picked user ids, and turns that selection
 * into a conversation. load and create each run in viewModelScope and raise their own busy flag
 * (loading or creating) around one repository call. They clear the flag after the Result is
 * handled. Failures from either land in error as the exception message until clearError resets it.
 */
package com.aldazo.sales.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldazo.sales.data.model.User
import com.aldazo.sales.data.repository.ChatRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CreateChatViewModel @Inject constructor(
    private val repo: ChatRepository,
) : ViewModel() {
    private val _users = MutableStateFlow<List<User>>(emptyList())
    val users = _users.asStateFlow()

    private val _selected = MutableStateFlow<Set<String>>(emptySet())
    val selected = _selected.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _creating = MutableStateFlow(false)
    val creating = _creating.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _loading.value = true
            // On failure the earlier users list is kept and only error changes.
            repo.directory().onSuccess { _users.value = it }.onFailure { _error.value = it.message }
            _loading.value = false
        }
    }

    fun toggle(id: String) {
        val cur = _selected.value
        // Toggling the same id twice restores the set, e.g. {} → {"a"} → {}.
        _selected.value = if (id in cur) cur - id else cur + id
    }

    /** One person picked opens a direct chat, more create a group; the conversation id goes to [onDone]. */
    fun create(title: String, onDone: (conversationId: String) -> Unit) {
        viewModelScope.launch {
            _creating.value = true
            // Exactly one id takes the direct path; none or several go to createGroup with title.
            val ids = _selected.value.toList()
            (if (ids.size == 1) repo.startDirect(ids[0]) else repo.createGroup(title, ids))
                .onSuccess { onDone(it.id) }
                .onFailure { _error.value = it.message }
            _creating.value = false
        }
    }

    fun clearError() { _error.value = null }
}
