/*
 * Loads one conversation's detail on creation using the id from saved navigation state, and runs
 * join and leave through the repository, raising busy during each call and passing success to the
 * caller's callback.
 */
package com.aldazo.sales.ui.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.ChatConversationDetailDto
import com.aldazo.sales.data.repository.ChatRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * grup per case — detail percakapan + aksi join/leave.
 */
@HiltViewModel
class CaseGroupViewModel @Inject constructor(
    private val repo: ChatRepository,
    savedState: SavedStateHandle,
) : ViewModel() {
    /**
     * A missing key gives an empty id, which is still sent to the repository.
     */
    val conversationId: String = savedState.get<String>("conversationId").orEmpty()

    private val _detail = MutableStateFlow<ChatConversationDetailDto?>(null)
    val detail: StateFlow<ChatConversationDetailDto?> = _detail.asStateFlow()
    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    init { load() }

    fun load(): Job = viewModelScope.launch {
        // Failures are ignored, so detail keeps its previous value, which is null before any
        // success.
        repo.conversation(conversationId).onSuccess { _detail.value = it }
    }

    fun join(onDone: (Boolean) -> Unit): Job = viewModelScope.launch {
        _busy.value = true
        val ok = repo.join(conversationId).isSuccess
        // The reload runs as its own coroutine, so onDone can fire before the refreshed detail
        // arrives.
        if (ok) load()
        _busy.value = false
        onDone(ok)
    }

    fun leave(onDone: (Boolean) -> Unit): Job = viewModelScope.launch {
        _busy.value = true
        // Unlike join, a successful leave does not reload the detail.
        val ok = repo.leave(conversationId).isSuccess
        _busy.value = false
        onDone(ok)
    }
}
