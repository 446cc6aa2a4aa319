package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.aldazo.sales.data.model.ProductDto

@Composable
internal fun LazyItemScope.StokMasukListItem(
    items: List<ProductDto>,
    viewModel: StokMasukViewModel,
    alreadyIn: State<Map<Int, Int>>,
    sisaPerProduct: State<Map<Int, Int>>,
    quantities: State<Map<Int, Int>>,
    index: Int
) {
    val p = items[index]
    // Products missing from alreadyIn or quantities show 0, but sisa is passed as null when
    // absent, not defaulted to 0.
    StokMasukRow(
        product = p,
        alreadyIn = alreadyIn.value[p.id] ?: 0,
        sisa = sisaPerProduct.value[p.id],
        qty = quantities.value[p.id] ?: 0,
        onInc = { viewModel.increment(p.id) },
        onDec = { viewModel.decrement(p.id) }
    )
}
