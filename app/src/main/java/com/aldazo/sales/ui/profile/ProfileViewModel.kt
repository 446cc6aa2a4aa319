/*
 * Exposes the signed-in user from AuthRepository and uploads a new profile photo, publishing an
 * uploading flag and the last error message as read-only state flows. updatePhoto raises the flag,
 * waits for the repository result in viewModelScope, then lowers it. A failure stores its message
 * until clearPhotoError resets it to null.
 */
package com.aldazo.sales.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.User
import com.aldazo.sales.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** User yang login dan ganti foto profil (PUT users/me/photo). */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {
    val user: Flow<User?> = authRepository.user

    private val _isUploadingPhoto = MutableStateFlow(false)
    val isUploadingPhoto: StateFlow<Boolean> = _isUploadingPhoto.asStateFlow()

    private val _photoError = MutableStateFlow<String?>(null)
    val photoError: StateFlow<String?> = _photoError.asStateFlow()

    fun updatePhoto(file: File) {
        viewModelScope.launch {
            _isUploadingPhoto.value = true
            // A failure with no message falls back to the fixed Indonesian text. A success does
            // not clear an earlier error, so that stays visible until clearPhotoError runs.
            authRepository.updatePhoto(file).onFailure { _photoError.value = it.message ?: "Gagal memperbarui foto" }
            _isUploadingPhoto.value = false
        }
    }

    fun clearPhotoError() { _photoError.value = null }
}
