/*
 * Keeps leave data and form side-state in private mutable flows and exposes them as read-only
 * StateFlows. uploadAttachment stores the returned URL, and createLeave reads it when it starts,
 * so the upload must finish before submitting for the file to be included. A successful create
 * clears that URL and reloads the list. Failures only set message.
 */
package com.aldazo.sales.ui.leave

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldazo.sales.data.model.Leave
import com.aldazo.sales.data.repository.LeaveRepository

import java.io.File

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the user's leave list, loading flag, one-shot message and attachment upload state; the list
 * screen loads the leaves each time it is shown.
 */
@HiltViewModel
class LeaveViewModel @Inject constructor(
    private val repository: LeaveRepository
) : ViewModel() {

    /**
     * Starts empty and is replaced as a whole, only by a successful loadLeaves.
     */
    private val _leaves = MutableStateFlow<List<Leave>>(emptyList())
    val leaves: StateFlow<List<Leave>> = _leaves.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _attachmentUrl = MutableStateFlow<String?>(null)
    val attachmentUrl: StateFlow<String?> = _attachmentUrl.asStateFlow()

    private val _uploadingAttachment = MutableStateFlow(false)
    val uploadingAttachment: StateFlow<Boolean> = _uploadingAttachment.asStateFlow()

    /**
     * uploadingAttachment stays true for the whole call. On success the new URL replaces any
     * earlier one. On failure the earlier URL is kept and the error text goes to message.
     */
    fun uploadAttachment(file: File) {
        viewModelScope.launch {
            _uploadingAttachment.value = true
            repository.uploadAttachment(file)
                .onSuccess { url ->
                    _attachmentUrl.value = url
                }
                .onFailure {
                    _message.value = it.message ?: "Gagal mengunggah foto"
                }
            _uploadingAttachment.value = false
        }
    }

    fun clearAttachment() {
        _attachmentUrl.value = null
    }

    fun loadLeaves() {
        viewModelScope.launch {
            _isLoading.value = true
            // On failure the previous list stays, and message uses the fixed text when the error
            // has none.
            repository.getMyLeaves().onSuccess {
                _leaves.value = it
            }.onFailure {
                _message.value = it.message ?: "Gagal memuat data cuti"
            }
            _isLoading.value = false
        }
    }

    fun createLeave(type: String, startDate: String, endDate: String, reason: String) {
        viewModelScope.launch {
            _isLoading.value = true
            // With no attachment uploaded, an empty string is sent rather than null.
            val attachment = _attachmentUrl.value ?: ""
            repository.createLeave(type, startDate, endDate, reason, attachment).onSuccess {
                _message.value = "Pengajuan berhasil!"
                _attachmentUrl.value = null
                // loadLeaves launches its own coroutine and isn't awaited, so this one goes on to
                // clear isLoading without waiting for the reload.
                loadLeaves()
            }.onFailure {
                // An error without message text sets message to null, the same as clearMessage.
                _message.value = it.message
            }
            _isLoading.value = false
        }
    }

    fun clearMessage() { _message.value = null }
}
