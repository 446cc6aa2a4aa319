package com.aldazo.sales.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _success = MutableStateFlow(false)
    val success: StateFlow<Boolean> = _success.asStateFlow()

    fun changePassword(oldPassword: String, newPassword: String, confirm: String) {
        viewModelScope.launch {
            _isLoading.value = true
            authRepository.changePassword(oldPassword, newPassword, confirm)
                .onSuccess { _success.value = true }
                .onFailure { _error.value = it.message ?: "Gagal mengubah password" }
            _isLoading.value = false
        }
    }

    fun clearError() { _error.value = null }
}
