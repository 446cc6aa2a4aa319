/*
 * Wraps a per-item key lambda as a lookup by list index.
 */
package com.aldazo.sales.ui.chat

internal class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
