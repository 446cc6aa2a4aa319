/*
 * Turns a list index into a content type by passing the item at that index to contentType.
 */
package com.aldazo.sales.ui.instore

import kotlin.jvm.internal.Lambda

class SpgLeadItemsContentTypeWrapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
