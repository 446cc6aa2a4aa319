/*
 * Hands a photo file to viewModel.uploadPhoto, paired with the captured item's id.
 */
package com.aldazo.sales.ui.instore

import java.io.File

internal class PosmPhotoUpload(
  val viewModel: PosmViewModel,
  val item: PosmItemState,
) : Function1<File, Unit> {
  override fun invoke(file: File) {
    viewModel.uploadPhoto(item.id, file)
  }
}
