package com.aldazo.sales.ui.update

import androidx.lifecycle.ViewModel
import com.aldazo.sales.data.update.AppUpdateManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Host for the update check; exposes the manager's state and starts the manager on creation.
 */
@HiltViewModel
class AppUpdateViewModel @Inject constructor(
    private val manager: AppUpdateManager
) : ViewModel() {

    val state = manager.state

    init {
        // Runs once per ViewModel instance, so the check starts with the ViewModel rather than on
        // each recomposition.
        manager.start()
    }

    fun checkNow() = manager.checkNow()

    fun dismissOptional() = manager.dismissOptional()
}
