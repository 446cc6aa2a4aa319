/*
 * Implements the composer-and-flags function type so one item row can be composed again later. It
 * holds every argument of that row: the item state, editing flag, asset options, quantity values
 * and seven callbacks, plus three integer flag words. All of them are passed unchanged to
 * restartPosmItem.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.runtime.Composer
import java.io.File

// Runs the item composition again with the captured arguments and flags.
internal class PosmItemRestart(
  val item: PosmItemState,
  val editable: Boolean,
  val assets: List<com.aldazo.sales.data.model.PosmAssetDto>,
  val qty: Double?,
  val target: Double?,
  val asset: String?,
  val condition: String?,
  val onName: (String) -> Unit,
  val onAsset: (String) -> Unit,
  val onIncrement: () -> Unit,
  val onDecrement: () -> Unit,
  val onCondition: (String) -> Unit,
  val onPhoto: (File) -> Unit,
  val onRemove: () -> Unit,
  val changed: Int,
  val changed1: Int,
  val defaults: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, flags: Int) {
    // The argument order must match restartPosmItem exactly; the three stored integers come before
    // the composer and flags supplied at call time.
    restartPosmItem(
      item, editable, assets, qty, target, asset, condition,
      onName, onAsset, onIncrement, onDecrement, onCondition, onPhoto, onRemove,
      changed, changed1, defaults, composer, flags,
    )
  }
}
