/*
 * Adapts the view model's uploadPaymentProof into a File-taking callback, forwarding the file as
 * given.
 */
package com.aldazo.sales.ui.order

import java.io.File

internal class UploadPaymentProofFunction(
    private val viewModel: OrderEntryViewModel
) : (File) -> Unit {
    override fun invoke(file: File) {
        viewModel.uploadPaymentProof(file)
    }
}
