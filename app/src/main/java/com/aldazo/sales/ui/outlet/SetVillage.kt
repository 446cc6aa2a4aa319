/*
 * Wraps the view model as a (String) -> Unit callback, forwarding each value to setVillage.
 */
package com.aldazo.sales.ui.outlet

private class SetVillage(
    private val viewModel: NewOutletViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.setVillage(value)
    }
}
