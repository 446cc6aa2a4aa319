/*
 * Draws the inner row of the check-in button: a spinner while loading, otherwise an icon and bold
 * label. Which icon and label appear depends on whether face verification is enabled and whether a
 * face is registered. Both State values are read inside Content, so the row recomposes when either
 * one changes. It is a RowScope extension, so it must be called inside a Row, such as a Button's
 * content.
 */
package com.aldazo.sales.ui.attendance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Login
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.aldazo.sales.data.model.FaceStatus
import com.aldazo.sales.ui.theme.white

// Button content: Check-In button with face ID support
internal class CheckInButtonContent(
    private val faceEnabled: Boolean,
    private val isLoading: State<Boolean>,
    private val faceStatus: State<FaceStatus>
) {
    @Composable
    fun RowScope.Content() {
        // While loading, the spinner replaces both the icon and the label.
        if (isLoading.value) {
            CircularProgressIndicator(Modifier.size(24.dp), color = white, strokeWidth = 2.dp)
        } else {
            Icon(
                imageVector = when {
                    // The unregistered case must be checked before plain faceEnabled, or an
                    // unregistered user would see the camera icon. When face verification is off,
                    // registration status is ignored.
                    faceEnabled && !faceStatus.value.registered -> Icons.Filled.Warning
                    faceEnabled -> Icons.Filled.CameraAlt
                    else -> Icons.Filled.Login
                },
                contentDescription = null
            )
            // Puts 8dp between the icon and the label.
            Spacer(Modifier.width(8.dp))
            Text(
                when {
                    // Uses the same conditions, in the same order, as the icon so that each icon
                    // is always paired with its matching label.
                    faceEnabled && !faceStatus.value.registered -> "Daftar Wajah Dulu"
                    faceEnabled -> "Check In + Face Verify"
                    else -> "Check-In"
                },
                fontWeight = FontWeight.Bold
            )
        }
    }
}
