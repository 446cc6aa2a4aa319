/*
 * Wraps the view model as a (String) -> Unit callback, forwarding each value to setChannel.
 */
package com.aldazo.sales.ui.outlet

private class SetChannel(
    private val viewModel: NewOutletViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.setChannel(value)
    }
}
