/*
 * Gives a lazy list the content type for an index by applying contentType to the product at that
 * index.
 */
package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.ProductDto

class SpgSalesItemContentType(
    private val contentType: Function1<ProductDto, Any?>,
    private val items: List<ProductDto>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
