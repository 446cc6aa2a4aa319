/*
 * Adapts the view model's setNote into a (String) -> Unit callback.
 */
package com.aldazo.sales.ui.instore

class SpgSalesSetNoteAction(private val viewModel: SpgSalesViewModel) : (String) -> Unit {
    override fun invoke(note: String) {
        viewModel.setNote(note)
    }
}
