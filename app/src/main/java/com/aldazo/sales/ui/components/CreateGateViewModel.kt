/*
 * Derives whether the current user may create, by checking the role name from TokenManager's user
 * flow against CREATE_ROLES.
 */
package com.aldazo.sales.ui.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldazo.sales.data.local.TokenManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Exposes whether the current user's role is one of [CREATE_ROLES].
 */
@HiltViewModel
class CreateGateViewModel @Inject constructor(
    tokenManager: TokenManager,
) : ViewModel() {
    /**
     * Collection starts at creation with false until the first user arrives; a null user tests a
     * null role name.
     */
    val canCreate: StateFlow<Boolean> = tokenManager.user
        .map { it?.roleName in CREATE_ROLES }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
}
