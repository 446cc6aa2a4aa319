package com.aldazo.sales.ui.attendance

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// DisposableEffect result: removes the lifecycle observer when the effect leaves composition
internal class FaceLifecycleDisposable(
    private val faceLifecycleOwner: LifecycleOwner,
    private val obs: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // obs must be the same instance added to this owner's lifecycle, or it stays registered.
        faceLifecycleOwner.lifecycle.removeObserver(obs)
    }
}
