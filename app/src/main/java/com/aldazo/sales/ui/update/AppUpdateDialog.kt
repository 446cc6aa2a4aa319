/*
 * Draws an update prompt only when the manager's state is Available, and draws nothing for any
 * other state. A mandatory update has no "later" button and ignores back press and outside taps,
 * while an optional one passes every dismissal to onLater. The download button opens the trimmed
 * download link through an ACTION_VIEW intent, and does nothing when there is no link.
 */
package com.aldazo.sales.ui.update

import android.content.Intent
import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.DialogProperties
import com.aldazo.sales.data.update.AppUpdateManager
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.onAccent

/**
 * In-app update prompt.
 *
 * Optional update -> dismissible. Mandatory update -> cannot be cancelled (back press / tap outside
 * are swallowed), forcing the user to download the new version before continuing.
 *
 * Tapping "Download" opens the resolved link in the system browser.
 */
@Composable
fun AppUpdateDialog(state: AppUpdateManager.State, onLater: () -> Unit) {
    // Only an available update shows the dialog.
    val available = state as? AppUpdateManager.State.Available ?: return

    val context = LocalContext.current
    val info = available.info
    // A null or blank latestVersion falls back to the generic label; for example "2.1" becomes
    // "Versi 2.1".
    val version = info.latestVersion?.takeIf { it.isNotBlank() }?.let { "Versi $it" } ?: "Versi baru"

    // The download URL is opened as given, path included.
    val downloadUrl: String? = info.downloadUrl?.trim()?.takeIf { it.isNotBlank() }

    // Keyed on the link and context, so the click lambda is only rebuilt when one of them changes.
    val onDownload = remember(downloadUrl, context) {
        {
            downloadUrl?.let {
                // Any exception from startActivity, such as no app handling the URI, is caught, so
                // the dialog stays open instead of crashing.
                runCatching {
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context is not an
                    // Activity.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
            // Returning Unit makes the lambda a () -> Unit for Button's onClick; without it the
            // lambda would return the let's Result value.
            Unit
        }
    }

    // For a mandatory update, dismiss requests are dropped here as well as blocked by the
    // DialogProperties, so the dialog stays shown.
    val dismiss = remember(onLater, available) { { if (!available.mandatory) onLater() } }

    AlertDialog(
        onDismissRequest = dismiss,
        icon = {
            Icon(Icons.Rounded.SystemUpdate, contentDescription = null, tint = accent)
        },
        title = {
            Text(
                if (available.mandatory) "Pembaruan Wajib" else "Pembaruan Tersedia",
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Text(
                if (available.mandatory)
                    "$version sudah dirilis dan wajib dipasang untuk melanjutkan memakai aplikasi. " +
                        "Unduh sekarang untuk memperbarui."
                else
                    "$version sudah tersedia. Perbarui untuk mendapatkan perbaikan dan fitur terbaru."
            )
        },
        confirmButton = {
            Button(
                onClick = onDownload,
                colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = onAccent)
            ) { Text("Unduh Pembaruan") }
        },
        dismissButton = if (available.mandatory) null else {
            { TextButton(onClick = onLater) { Text("Nanti") } }
        },
        properties = DialogProperties(
            dismissOnBackPress = !available.mandatory,
            dismissOnClickOutside = !available.mandatory
        )
    )
}
