/*
 * Builds the list entry for the whole-shelf photo: a blue rounded panel holding a white title and
 * a PhotoCaptureButton, followed by spacing. A captured file goes to viewModel.uploadOverallPhoto.
 * The caller passes the resulting URL and the uploading flag back in, and the button's captured
 * and uploading state comes from those values.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.util.GpsFix

import java.io.File

@Composable
internal fun LazyItemScope.PosmOverallPhotoItem(
    visit: Visit,
    viewModel: PosmViewModel,
    overallPhotoUrl: String?,
    overallPhotoUploading: Boolean,
    location: GpsFix?,
) {
    // Clip comes before background so the blue fill follows the 12dp rounded corners. Padding
    // comes after background so the inset stays inside the coloured panel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(BluePrimary)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = "Foto Keseluruhan Rak",
            style = MaterialTheme.typography.labelLarge,
            color = Color.White
        )
        // Captured is derived from the URL: a null URL means no photo yet, and any non-null value
        // counts as taken. The stamp uses the location and store fields, each of which may be
        // null. The upload lambda is remembered per viewModel.
        PhotoCaptureButton(
            label = "Ambil foto keseluruhan rak",
            captured = overallPhotoUrl != null,
            uploading = overallPhotoUploading,
            folder = "posm_overall",
            lat = location?.lat,
            lng = location?.lng,
            storeName = visit.outlet?.storeName,
            storeCode = visit.outlet?.storeCode,
            photoUrl = overallPhotoUrl,
            showStamp = true,
            onCaptured = remember(viewModel) { { it: File -> viewModel.uploadOverallPhoto(it) } }
        )
    }
    // The Spacer sits outside the Column, so the 12dp gap falls below the panel rather than inside
    // it.
    Spacer(Modifier.height(12.dp))
}
