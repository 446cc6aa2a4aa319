/*
 * Renders the product at the given index as one StokMasukRow, looking up its counts by product id
 * and forwarding increment and decrement to the view model.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.aldazo.sales.data.model.ProductDto

@Composable
internal fun LazyItemScope.StokMasukListItem(
    items: List<ProductDto>,
    viewModel: StokMasukViewModel,
    alreadyIn: State<Map<String, Int>>,
    sisaPerProduct: State<Map<String, Int>>,
    quantities: State<Map<String, Int>>,
    index: Int
) {
    val p = items[index]
    // An id missing from a map gives 0 for alreadyIn and quantity, but sisa stays null.
    StokMasukRow(
        dto = p,
        alreadyIn = alreadyIn.value[p.id] ?: 0,
        sisa = sisaPerProduct.value[p.id],
        quantity = quantities.value[p.id] ?: 0,
        onIncrement = { viewModel.increment(p.id) },
        onDecrement = { viewModel.decrement(p.id) }
    )
}
