/*
 * Exposes the view model's setPaymentMethod as a String-taking callback, forwarding the method
 * unchanged.
 */
package com.aldazo.sales.ui.order

internal class SetPaymentMethodFunction(
    private val viewModel: OrderEntryViewModel
) : (String) -> Unit {
    override fun invoke(method: String) {
        viewModel.setPaymentMethod(method)
    }
}
