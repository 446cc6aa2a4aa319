/*
 * Adapts the view model's clearSignature call into a no-argument callback object.
 */
package com.aldazo.sales.ui.order

internal class ClearSignatureFunction(
    private val viewModel: OrderEntryViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearSignature()
    }
}
