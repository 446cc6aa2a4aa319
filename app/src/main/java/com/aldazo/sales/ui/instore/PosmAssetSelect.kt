/*
 * Sends a chosen asset to viewModel.selectAsset, keyed by the captured item's id.
 */
package com.aldazo.sales.ui.instore

internal class PosmAssetSelect(
  val viewModel: PosmViewModel,
  val item: PosmItemState,
) : Function1<String, Unit> {
  override fun invoke(asset: String) {
    viewModel.selectAsset(item.id, asset)
  }
}
