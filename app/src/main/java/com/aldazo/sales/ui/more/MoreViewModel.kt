/*
 * Hilt injects the auth repository, and this view model exposes that repository's nullable user
 * flow unchanged for screens to collect.
 */
package com.aldazo.sales.ui.more

import androidx.lifecycle.ViewModel
import com.aldazo.sales.data.model.User
import com.aldazo.sales.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class MoreViewModel @Inject constructor(
    authRepository: AuthRepository
) : ViewModel() {
    val user: Flow<User?> = authRepository.user
}
