package com.aldazo.sales.ui.attendance

// Content type lambda for items
private class ItemContentTypeLambda<T>(private val contentType: (T) -> Any?, private val items: List<T>) : (Int) -> Any? {
    /**
     * Index must lie within items; returns that item's content type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
