/*
 * Wraps the view model as a File callback that passes each file to uploadOverallPhoto.
 */
package com.aldazo.sales.ui.instore

import java.io.File

internal class StokMasukUploadPhoto(
  private val viewModel: StokMasukViewModel,
) : Function1<File, Unit> {
  override fun invoke(file: File): Unit {
    viewModel.uploadOverallPhoto(file)
  }
}
