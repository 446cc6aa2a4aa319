/*
 * Sends an edited name to viewModel.setName, keyed by the captured item's id.
 */
package com.aldazo.sales.ui.instore

internal class PosmNameChange(
  val viewModel: PosmViewModel,
  val item: PosmItemState,
) : Function1<String, Unit> {
  override fun invoke(name: String) {
    viewModel.setName(item.id, name)
  }
}
