/*
 * Renders the product at a given list index as a StockRow, filling it from the shared quantity and
 * note maps keyed by product id, and routing its increment, decrement and note edits to the
 * ViewModel with that id.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.aldazo.sales.data.model.ProductDto

/**
 * Content of one product row in the check-stock list.
 */
class ProductItemContent(
  private val items: List<ProductDto>,
  private val viewModel: CheckStockViewModel,
  private val quantities: State<Map<String, Int>>,
  private val productNotes: State<Map<String, String>>,
  private val photoUrls: MutableState<Map<String, String>>,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val p = items.get(index)
    // A product with no map entry shows quantity 0 and an empty note.
    StockRow(
      dto = p,
      quantity = quantities.value[p.id] ?: 0,
      note = productNotes.value[p.id] ?: "",
      photoUrl = photoUrls.value[p.photoUrl],
      onIncrement = { viewModel.increment(p.id) },
      onDecrement = { viewModel.decrement(p.id) },
      onNoteChange = { viewModel.setProductNote(p.id, it) },
    )
  }
}
