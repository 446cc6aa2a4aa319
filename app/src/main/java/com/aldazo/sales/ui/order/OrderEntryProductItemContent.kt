/*
 * Renders the product row at a given index of a lazy list. The quantity is looked up by product
 * id, and the image URL is looked up in photoUrls. The row gets increment and decrement actions
 * bound to that product.
 */
package com.aldazo.sales.ui.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.aldazo.sales.data.model.ProductDto

internal class OrderEntryProductItemContent(
    private val items: List<ProductDto>,
    private val viewModel: OrderEntryViewModel,
    private val quantities: State<Map<String, Int>>,
    private val photoUrls: MutableState<Map<String, String>>,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
  // The index must be within items, or the lookup throws IndexOutOfBoundsException.
  val dto = items[index]
  // A product with no entry in the map shows a quantity of 0.
  val qty = quantities.value[dto.id] ?: 0
  // Photo URLs are looked up by the product's own photo URL
  val currentImgUrl = photoUrls.value[dto.photoUrl]
  // photoUrl is null when no entry matches.
  ProductRow(
    dto = dto,
    qty = qty,
    photoUrl = currentImgUrl,
    onInc = IncrementProductAction(viewModel, dto),
    onDec = DecrementProductAction(viewModel, dto)
  )
  }
}
