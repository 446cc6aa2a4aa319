/*
 * A function object forwarding each captured photo file to capturePhoto, keyed by the bound own
 * product's id.
 */
package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.PriceProductDto

import java.io.File

internal class OwnPhotoCaptureHandler(
    private val viewModel: PriceCheckViewModel,
    private val own: PriceProductDto,
) : (File) -> Unit {
    override fun invoke(file: File) {
        viewModel.capturePhoto(own.id, file)
    }
}
