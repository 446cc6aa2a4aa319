package com.aldazo.sales.ui.auth

import androidx.lifecycle.ViewModel
import com.aldazo.sales.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WelcomeViewModel @Inject constructor(
    authRepository: AuthRepository,
) : ViewModel() {
    val user = authRepository.user
}
