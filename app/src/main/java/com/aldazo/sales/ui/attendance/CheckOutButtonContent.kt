/*
 * Draws the inner row of the check-out button. While loading it shows only a spinner. Otherwise it
 * shows an icon plus a bold label, chosen from the face-verification flag and the registration
 * state. Reading the State values inside Content makes it recompose when they change. Being a
 * RowScope extension, it has to be called within a Row.
 */
package com.aldazo.sales.ui.attendance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Logout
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

// Button content: Check-Out button with face ID support
internal class CheckOutButtonContent(
    private val faceEnabled: Boolean,
    private val isLoading: State<Boolean>,
    private val faceStatus: State<FaceStatus>
) {
    @Composable
    fun RowScope.Content() {
        if (isLoading.value) {
            CircularProgressIndicator(Modifier.size(24.dp), color = white, strokeWidth = 2.dp)
        } else {
            Icon(
                imageVector = when {
                    // Order matters: if face verification is on but no face is registered, the
                    // warning icon wins over the camera icon. With verification off, the Logout
                    // icon shows whatever the registration state.
                    faceEnabled && !faceStatus.value.registered -> Icons.Filled.Warning
                    faceEnabled -> Icons.Filled.CameraAlt
                    else -> Icons.Filled.Logout
                },
                contentDescription = null
            )
            Spacer(Modifier.width(8.dp))
            Text(
                when {
                    // Follows the icon's branch order exactly. For example, verification on but
                    // unregistered gives the warning icon together with the registration prompt,
                    // never the check-out label.
                    faceEnabled && !faceStatus.value.registered -> "Daftar Wajah Dulu"
                    faceEnabled -> "Check Out + Face Verify"
                    else -> "Check-Out"
                },
                fontWeight = FontWeight.Bold
            )
        }
    }
}
