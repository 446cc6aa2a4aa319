/*
 * Adapts the view model's uploadSignature into a File-taking callback, passing the file straight
 * through.
 */
package com.aldazo.sales.ui.order

import java.io.File

internal class UploadSignatureFunction(
    private val viewModel: OrderEntryViewModel
) : (File) -> Unit {
    override fun invoke(file: File) {
        viewModel.uploadSignature(file)
    }
}
