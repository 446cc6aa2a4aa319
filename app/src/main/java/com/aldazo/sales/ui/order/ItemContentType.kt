/*
 * Wraps an item-to-content-type function so callers look up a content type by list index instead
 * of by item.
 */
package com.aldazo.sales.ui.order

class ItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
