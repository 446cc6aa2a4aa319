/*
 * Maps an index to its item's key; an index outside items throws.
 */
package com.aldazo.sales.ui.task

internal class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
