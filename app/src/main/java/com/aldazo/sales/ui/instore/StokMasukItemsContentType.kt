package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.ProductDto

// Maps a list index to the content type of the product at that index.
internal class StokMasukItemsContentType(
    val contentType: (ProductDto) -> Any?,
    val items: List<ProductDto>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException, as with the key lookup.
     */
    override fun invoke(index: Int): Any? {
        return this.contentType.invoke(items[index])
    }
}
