/*
 * Full-page screen whose only action opens downloadUrl in whatever app handles ACTION_VIEW for
 * that link. It offers no way back into the rest of the app.
 */
package com.aldazo.sales.ui.update

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.aldazo.sales.ui.auth.AuthButton
import com.aldazo.sales.ui.auth.AuthPage
import com.aldazo.sales.ui.theme.white

/** Shown instead of the app when the server's min_build is above this build. */
@Composable
fun ForceUpdateScreen(downloadUrl: String) {
    val context = LocalContext.current
    AuthPage("Pembaruan Wajib") {
        Text(
            "Versi aplikasi ini sudah tidak didukung. Unduh versi terbaru untuk melanjutkan.",
            color = white, fontSize = 14.sp,
        )
        Spacer(Modifier.height(24.dp))
        // A blank or empty URL disables the button.
        AuthButton("Unduh Pembaruan", isLoading = false, enabled = downloadUrl.isNotBlank()) {
            // runCatching discards any failure, such as no app being able to open the link, so the
            // tap then has no visible effect.
            runCatching {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the composition's
                // context is not an activity.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
