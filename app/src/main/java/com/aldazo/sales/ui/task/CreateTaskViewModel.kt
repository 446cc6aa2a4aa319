/*
 * Backs a task-creation screen. init fetches the user directory from the repository into users,
 * the UI picks an assignee with select, and create sends the task for that assignee. loading and
 * creating flag the two requests. A failure message from either request lands in error and stays
 * there until clearError resets it.
 */
package com.aldazo.sales.ui.task

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.User
import com.aldazo.sales.data.repository.TaskRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CreateTaskViewModel @Inject constructor(
    private val repo: TaskRepository,
) : ViewModel() {

    private val _users = MutableStateFlow<List<User>>(listOf())
    val users: StateFlow<List<User>> = _users.asStateFlow()

    /**
     * Holds the chosen user's id; null until select is called, and create depends on it being set.
     */
    private val _selected = MutableStateFlow<String?>(null)
    val selected: StateFlow<String?> = _selected.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _creating = MutableStateFlow(false)
    val creating: StateFlow<Boolean> = _creating.asStateFlow()

    /**
     * Shared by load and create, so a later failure overwrites an earlier message.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _loading.value = true
            repo.directory()
                .onSuccess { _users.value = it }
                .onFailure { _error.value = it.message }
            // Reached after success or failure alike, so loading does not stay true when directory
            // fails.
            _loading.value = false
        }
    }

    fun select(id: String) { _selected.value = id }

    /**
     * onDone runs only when the repository call succeeds; on failure error is set instead and the
     * callback is skipped.
     */
    fun create(title: String, description: String, dueDate: String, onDone: () -> Unit) {
        // With no assignee selected, create returns at once: nothing is sent, creating stays false
        // and onDone is never called.
        val assignee = _selected.value ?: return
        viewModelScope.launch {
            _creating.value = true
            repo.create(title, description, assignee, dueDate)
                .onSuccess { onDone() }
                .onFailure { _error.value = it.message }
            // Reset after either outcome, just as loading is in load.
            _creating.value = false
        }
    }

    fun clearError() { _error.value = null }
}
