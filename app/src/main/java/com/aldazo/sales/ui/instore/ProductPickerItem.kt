/*
 * Shows an "add product" dropdown over the products the caller passes in, with thumbnails from the
 * photoUrls map. Picking a product sends only its id to the view model's addProduct.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.aldazo.sales.data.model.ProductDto

/**
 * Satu item di daftar: dropdown "Tambah Produk".
 *
 * `available` = produk yang bisa dipilih; pilih = `addProduct(id)`.
 */
class ProductPickerItem(
    private val available: List<ProductDto>,
    private val viewModel: InstoreSalesViewModel,
    private val photoUrls: MutableState<Map<String, String>>,
) {

    @Composable
    fun Content(item: LazyItemScope) {
        // The photoUrls map is read during composition, so replacing the map's value recomposes
        // the dropdown with the new thumbnails.
        ProductPickerDropdown(
            label = "Tambah Produk",
            products = available,
            photoUrls = photoUrls.value,
            onPick = { p -> viewModel.addProduct(p.id) },
        )
    }
}
