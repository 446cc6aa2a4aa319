/*
 * Undoes a screen-brightness override when a DisposableEffect leaves composition, by writing the
 * saved value back into the window's layout params.
 */
package com.aldazo.sales.ui.idcard

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

// Restores the window brightness saved before the screen overrode it.
class WindowBrightnessRestore(
    private val window: Window?,
    private val previous: Float?,
) : DisposableEffectResult {
    override fun dispose() {
        val win = window ?: return
        val lp = win.attributes
        // A null saved value hands brightness back to the system default.
        lp.screenBrightness = previous ?: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        win.attributes = lp
    }
}
