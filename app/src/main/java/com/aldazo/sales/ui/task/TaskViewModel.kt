/*
 * Keeps task screen state in private MutableStateFlows exposed as read-only StateFlows, and fills
 * them from TaskRepository calls run in viewModelScope. Each call's Result either replaces a list
 * or writes the failure's message into the one shared message flow, which the UI empties with
 * clearMessage after showing it. Assigned tasks load at construction, and a successful status
 * update reloads them.
 */
package com.aldazo.sales.ui.task

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.Task
import com.aldazo.sales.data.repository.TaskRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TaskViewModel @Inject constructor(
    private val repository: TaskRepository
) : ViewModel() {

    private val _tasks = MutableStateFlow<List<Task>>(emptyList())
    val tasks: StateFlow<List<Task>> = _tasks.asStateFlow()

    private val _createdTasks = MutableStateFlow<List<Task>>(emptyList())
    val createdTasks: StateFlow<List<Task>> = _createdTasks.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    /**
     * Runs at construction, so tasks starts loading without the UI calling anything.
     */
    init { loadTasks() }

    fun loadTasks() {
        viewModelScope.launch {
            _isLoading.value = true
            repository.getMyTasks()
                .onSuccess { _tasks.value = it }
                .onFailure { _message.value = it.message }
            // Reset only after the suspending repository call has returned and its Result has been
            // handled.
            _isLoading.value = false
        }
    }

    fun loadCreatedTasks() {
        viewModelScope.launch {
            // Unlike loadTasks, this never touches isLoading, so a created-tasks fetch shows no
            // loading state.
            repository.getCreatedTasks()
                .onSuccess { _createdTasks.value = it }
                .onFailure { _message.value = it.message }
        }
    }

    fun updateStatus(taskId: String, status: String) {
        viewModelScope.launch {
            _isLoading.value = true
            repository.updateStatus(taskId, status)
                .onSuccess {
                    _message.value = "Status diperbarui"
                    // Reload so tasks reflects the new status; the reload runs in its own launched
                    // coroutine.
                    loadTasks()
                }
                .onFailure { _message.value = it.message }
            _isLoading.value = false
        }
    }

    fun clearMessage() { _message.value = null }
}
