/*
 * Asks the view model to increment the captured item's quantity by id.
 */
package com.aldazo.sales.ui.instore

internal class PosmIncrement(
  val viewModel: PosmViewModel,
  val item: PosmItemState,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.incrementQty(item.id)
  }
}
