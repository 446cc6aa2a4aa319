/*
 * Renders the before-phase photo section inside a lazy list from the current photo list and
 * submitting flag. The camera and remove actions are bound to PosmPhase.BEFORE, and a tapped photo
 * goes into the shared preview state.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class PosmBeforePhotosSection(
  val onCamera: (PosmPhase) -> Unit,
  val viewModel: PosmViewModel,
  val beforePhotos: State<List<PosmPhotoState>>,
  val isSubmitting: State<Boolean>,
  val photoToPreview: MutableState<PosmPhotoState?>,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
  ) {
    PosmPhotoSection(
      "Foto Before",
      beforePhotos.value,
      !isSubmitting.value,
      { onCamera(PosmPhase.BEFORE) },
      { it: PosmPhotoState -> photoToPreview.value = it },
      { it: String -> viewModel.removePhoto(PosmPhase.BEFORE, it) },
    )
  }
}
