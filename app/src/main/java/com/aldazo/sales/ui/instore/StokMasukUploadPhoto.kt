package com.aldazo.sales.ui.instore

import java.io.File

/**
 * Hands each chosen file to uploadOverallPhoto.
 */
internal class StokMasukUploadPhoto(
  private val viewModel: StokMasukViewModel,
) : Function1<File, Unit> {
  override fun invoke(p0: File): Unit {
    viewModel.uploadOverallPhoto(p0)
  }
}
