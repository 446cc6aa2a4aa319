/*
 * Wraps a view model and product as a no-argument callback that passes the product's id to
 * increment.
 */
package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.ProductDto

class SpgSalesIncrementAction(
    private val viewModel: SpgSalesViewModel,
    private val product: ProductDto
) : () -> Unit {
    override fun invoke() {
        viewModel.increment(product.id)
    }
}
