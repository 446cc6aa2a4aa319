/*
 * Draws the header block of a venue photo grid: the store context, a gallery-picker button and a
 * running count of chosen photos. The caller supplies the picker launcher, the at-limit flag and
 * two Compose states. The button only launches the picker; the chosen URIs go to whatever result
 * callback the launcher was built with. Reading both states during composition makes the block
 * redraw when submission starts or the photo list changes.
 */
package com.aldazo.sales.ui.instore

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.StoreContextHeader
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextSecondary

/**
 * atMax is a plain Boolean fixed at construction, so the button and its label only change when the
 * caller builds a new instance with a new value.
 */
class VenuePhotoPickerItem(
    private val visit: Visit,
    private val atMax: Boolean,
    private val picker: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    private val isSubmittingState: State<Boolean>,
    private val formState: State<VenueActivityFormState>
) {
    /**
     * Declared as an extension on LazyGridItemScope, so it can only be called from inside a lazy
     * grid item block.
     */
    @Composable
    operator fun LazyGridItemScope.invoke() {
        Column {
            Spacer(Modifier.height(12.dp))
            // Each missing outlet field falls back to its own placeholder, so a null outlet still
            // gives a header with a name and an ID line.
            StoreContextHeader(
                visit.outlet?.storeName ?: "Toko",
                "ID Toko ${visit.outlet?.storeCode ?: "-"}",
                "Venue"
            )

            Text("Pilih hingga 20 foto venue dari galeri.", color = TextMuted, style = MaterialTheme.typography.bodySmall)

            Spacer(Modifier.height(12.dp))

            // The ImageOnly request limits the system picker to images, and the launcher's result
            // type is a list of Uri. The button is disabled when atMax is true or a submission is
            // running, so with atMax false and submitting true it stays disabled.
            OutlinedButton(
                onClick = {
                    picker.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !atMax && !isSubmittingState.value
            ) {
                Icon(Icons.Default.PhotoLibrary, null, Modifier.size(18.dp), tint = BluePrimary)
                Spacer(Modifier.width(8.dp))
                // The label follows atMax alone and does not change while a submission is running.
                Text(
                    if (atMax) "Maksimal 20 foto" else "Pilih foto dari galeri",
                    color = BluePrimary
                )
            }

            Spacer(Modifier.height(4.dp))
            // The count comes from the current form photos, so three photos show "3/20".
            Text(
                text = "${formState.value.photos.size}/20 foto dipilih",
                color = TextSecondary,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.height(8.dp))
        }
    }
}
