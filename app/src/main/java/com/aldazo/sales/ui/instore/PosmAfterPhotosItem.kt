/*
 * Shows the list entry for after-phase POSM photos by passing the after photo list to
 * PosmPhotoSection. Its add and remove actions are tied to PosmPhase.AFTER.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.PosmAfterPhotosItem(
    onCamera: (PosmPhase) -> Unit,
    viewModel: PosmViewModel,
    afterPhotos: List<PosmPhotoState>,
    isSubmitting: Boolean,
    photoToPreview: MutableState<PosmPhotoState?>,
) {
    // Input is disabled while submitting. Each lambda is remembered, so the same instance survives
    // recomposition until onCamera or viewModel changes. Preview writes the tapped photo into the
    // shared photoToPreview state, which is captured once without a key.
    PosmPhotoSection(
        title = "Foto After",
        photos = afterPhotos,
        enabled = !isSubmitting,
        onAdd = remember(onCamera) { { onCamera(PosmPhase.AFTER) } },
        onPreview = remember { { it: PosmPhotoState -> photoToPreview.value = it } },
        onRemove = remember(viewModel) { { it: String -> viewModel.removePhoto(PosmPhase.AFTER, it) } },
    )
}
