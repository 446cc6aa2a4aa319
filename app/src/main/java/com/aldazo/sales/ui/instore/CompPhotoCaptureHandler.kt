/*
 * A function object forwarding each captured photo file to capturePhoto, keyed by the bound comp
 * product's id.
 */
package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.PriceProductDto

import java.io.File

internal class CompPhotoCaptureHandler(
    private val viewModel: PriceCheckViewModel,
    private val comp: PriceProductDto,
) : (File) -> Unit {
    override fun invoke(file: File) {
        viewModel.capturePhoto(comp.id, file)
    }
}
