/*
 * Builds the row content for the button that changes the ID photo, as a lambda that runs in a
 * RowScope. The lambda reads the State's value inside itself rather than taking a plain Boolean,
 * so the content recomposes when uploading starts or stops without the caller rebuilding the
 * lambda.
 */
package com.aldazo.sales.ui.idcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.aldazo.sales.ui.theme.bluePrimary

// Content of the "change ID photo" outlined button: spinner while uploading, camera icon otherwise.
internal fun idCardPhotoButtonContent(
    isUploadingState: State<Boolean>,
): @Composable RowScope.() -> Unit = {
    if (isUploadingState.value) {
        // Same 18.dp size as the camera icon, so the label does not shift when the spinner and
        // icon swap.
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = bluePrimary,
            strokeWidth = 2.dp,
        )
    } else {
        Icon(
            Icons.Default.PhotoCamera,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = bluePrimary,
        )
    }
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = if (isUploadingState.value) "Mengunggah…" else "Ubah Foto ID",
        color = bluePrimary,
    )
}
