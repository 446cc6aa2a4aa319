package com.aldazo.sales.ui.instore

// Default content type for lazy items: none for every item.
object PriceCheckItemsDefaultKey : (Any?) -> Nothing? {
    /**
     * Returning null means no custom value, so the lazy list applies its default.
     */
    override fun invoke(item: Any?): Nothing? = null
}
