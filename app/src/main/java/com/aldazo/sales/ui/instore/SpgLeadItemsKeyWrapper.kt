/*
 * Turns a list index into a key by applying key to the item at that index.
 */
package com.aldazo.sales.ui.instore

import kotlin.jvm.internal.Lambda

class SpgLeadItemsKeyWrapper(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Lambda<Any>(1), (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
