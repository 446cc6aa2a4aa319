/*
 * Turns a list index into an item key by applying key to the product at that index.
 */
package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.ProductDto

class SpgSalesItemKey(
    private val key: Function1<ProductDto, Any?>,
    private val items: List<ProductDto>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items.get(index))
    }
}
