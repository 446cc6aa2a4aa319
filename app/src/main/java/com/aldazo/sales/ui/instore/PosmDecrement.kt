/*
 * Asks the view model to decrement the captured item's quantity by id.
 */
package com.aldazo.sales.ui.instore

internal class PosmDecrement(
  val viewModel: PosmViewModel,
  val item: PosmItemState,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.decrementQty(item.id)
  }
}
