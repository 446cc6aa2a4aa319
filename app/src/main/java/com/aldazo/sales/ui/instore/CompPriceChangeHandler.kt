/*
 * Forwards each entered text, unparsed, to setPrice, keyed by the bound comp product's id.
 */
package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.PriceProductDto

internal class CompPriceChangeHandler(
    private val viewModel: PriceCheckViewModel,
    private val comp: PriceProductDto,
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.setPrice(comp.id, text)
    }
}
