package com.aldazo.sales.ui.visit

/** Maps an index to the key of the item at that position. */
internal class ItemKeyLookup(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException before key runs.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
