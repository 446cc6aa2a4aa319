/*
 * Hilt-injected view model that runs PushTokenManager.register in viewModelScope, so a pending
 * registration is cancelled once the view model is cleared.
 */
package com.aldazo.sales.ui.push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldazo.sales.data.push.PushTokenManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class PushViewModel @Inject constructor(private val pushTokenManager: PushTokenManager) : ViewModel() {
    fun register() {
        viewModelScope.launch { pushTokenManager.register() }
    }
}
