/*
 * Implements the composer-and-flags function type so one item row can be composed again later. It
 * holds every argument of that row: the item state, removable flag, asset options, location and
 * store, and seven callbacks, plus three integer flag words. All of them are passed unchanged to
 * restartPosmItem.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.runtime.Composer
import java.io.File

// Runs the item composition again with the captured arguments and flags.
internal class PosmItemRestart(
  val item: PosmItemState,
  val removable: Boolean,
  val assets: List<com.aldazo.sales.data.model.PosmAssetDto>,
  val lat: Double?,
  val lng: Double?,
  val storeName: String?,
  val storeCode: String?,
  val onNameChange: (String) -> Unit,
  val onAssetSelect: (String) -> Unit,
  val onIncrement: () -> Unit,
  val onDecrement: () -> Unit,
  val onConditionSelect: (String) -> Unit,
  val onPhotoCaptured: (File) -> Unit,
  val onRemove: () -> Unit,
  val changed: Int,
  val changed1: Int,
  val defaults: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, flags: Int) {
    // The argument order must match restartPosmItem exactly; the three stored integers come before
    // the composer and flags supplied at call time.
    restartPosmItem(
      item, removable, assets, lat, lng, storeName, storeCode,
      onNameChange, onAssetSelect, onIncrement, onDecrement, onConditionSelect, onPhotoCaptured, onRemove,
      changed, changed1, defaults, composer, flags,
    )
  }
}
