/*
 * Wraps a view model and product as a no-argument callback that passes the product's id to
 * decrement.
 */
package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.ProductDto

class SpgSalesDecrementAction(
    private val viewModel: SpgSalesViewModel,
    private val product: ProductDto
) : () -> Unit {
    override fun invoke() {
        viewModel.decrement(product.id)
    }
}
