/*
 * Asks the view model to remove the captured item, identified by its id.
 */
package com.aldazo.sales.ui.instore

internal class PosmRemoveItem(
  val viewModel: PosmViewModel,
  val item: PosmItemState,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.removeItem(item.id)
  }
}
