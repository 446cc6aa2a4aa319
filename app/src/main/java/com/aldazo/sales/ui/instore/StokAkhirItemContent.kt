/*
 * Renders the row at index in items, using its productSpgId to look up the damaged count and
 * remaining stock. It forwards increment and decrement taps to the view model for that same
 * product.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.aldazo.sales.data.model.SpgStockReconLine

@Composable
fun LazyItemScope.StokAkhirItemContent(
  items: List<SpgStockReconLine>,
  index: Int,
  viewModel: StokAkhirViewModel,
  damaged: State<Map<String,Int>>,
) {
  val line = items.get(index)
  // A product with no entry in the damaged map counts as zero.
  val rusak: Int = damaged.value.get(line.productSpgId) ?: 0
  val sisa = viewModel.sisa(line.productSpgId, line.qtyIn, line.qtySold)
  StokAkhirRow(line = line, rusak = rusak, sisa = sisa, onIncrement = {
    viewModel.incDamaged(line.productSpgId)
  }, onDecrement = {
    viewModel.decDamaged(line.productSpgId)
  })
}
