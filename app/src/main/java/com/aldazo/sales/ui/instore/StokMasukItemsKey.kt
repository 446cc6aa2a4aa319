package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.ProductDto

// Maps a list index to the key of the product at that index.
internal class StokMasukItemsKey(
    val key: (ProductDto) -> Any,
    val items: List<ProductDto>
) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return this.key.invoke(items[index])
    }
}
