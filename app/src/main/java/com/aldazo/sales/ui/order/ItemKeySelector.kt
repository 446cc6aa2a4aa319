/*
 * Turns a list index into a key by applying the selector to the item at that index.
 */
package com.aldazo.sales.ui.order

class ItemKeySelector(
    private val keySelector: (Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return keySelector.invoke(items[index])
    }
}
