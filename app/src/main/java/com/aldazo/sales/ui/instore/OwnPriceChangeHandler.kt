/*
 * Forwards each entered text, unparsed, to setPrice, keyed by the bound own product's id.
 */
package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.PriceProductDto

internal class OwnPriceChangeHandler(
    private val viewModel: PriceCheckViewModel,
    private val own: PriceProductDto,
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.setPrice(own.id, text)
    }
}
