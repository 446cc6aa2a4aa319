/*
 * Sends a condition value to viewModel.setCondition for the captured item's id.
 */
package com.aldazo.sales.ui.instore

internal class PosmConditionChange(
  val viewModel: PosmViewModel,
  val item: PosmItemState,
) : Function1<String, Unit> {
  override fun invoke(condition: String) {
    viewModel.setCondition(item.id, condition)
  }
}
