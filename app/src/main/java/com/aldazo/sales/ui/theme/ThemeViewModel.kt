/*
 * Exposes the stored theme mode string as a StateFlow for the UI and forwards mode changes to
 * ThemeStore in a coroutine.
 */
package com.aldazo.sales.ui.theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.local.ThemeStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ThemeViewModel @Inject constructor(
    private val themeStore: ThemeStore
) : ViewModel() {

    /**
     * Reads "system" until the store emits; collection stops 5000 ms after the last subscriber
     * leaves.
     */
    val themeMode: StateFlow<String> = themeStore.modeFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "system")

    fun setMode(mode: String) {
        viewModelScope.launch { themeStore.setMode(mode) }
    }
}
