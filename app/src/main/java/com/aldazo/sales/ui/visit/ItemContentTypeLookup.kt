package com.aldazo.sales.ui.visit

/** Maps an index to the content type of the item at that position. */
internal class ItemContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any>) :
    (Int) -> Any? {
    /**
     * An out-of-range index throws; a null content type passes through unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
