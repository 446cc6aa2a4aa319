/*
 * Wraps the view model as a (String) -> Unit callback, forwarding each value to setBranch.
 */
package com.aldazo.sales.ui.outlet

private class SetBranch(
    private val viewModel: NewOutletViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.setBranch(value)
    }
}
