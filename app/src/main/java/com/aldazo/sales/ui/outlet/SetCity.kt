/*
 * Wraps the view model as a (String) -> Unit callback, forwarding each value to setCity.
 */
package com.aldazo.sales.ui.outlet

private class SetCity(
    private val viewModel: NewOutletViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.setCity(value)
    }
}
