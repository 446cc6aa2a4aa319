/*
 * Binds one fixed product to the view model's increment, giving a no-argument callback that passes
 * only its id.
 */
package com.aldazo.sales.ui.order

import com.aldazo.sales.data.model.ProductDto

internal class IncrementProductAction(
    private val viewModel: OrderEntryViewModel,
    private val product: ProductDto
) : () -> Unit {
    override fun invoke() {
        viewModel.increment(product.id)
    }
}
