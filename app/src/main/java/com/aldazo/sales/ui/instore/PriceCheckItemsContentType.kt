package com.aldazo.sales.ui.instore

// Maps a lazy list index to the content type of the item at that position.
class PriceCheckItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The items list must be the one being rendered, or indices map to the wrong item.
     */
    override fun invoke(i: Int) = contentType(items[i])
}
