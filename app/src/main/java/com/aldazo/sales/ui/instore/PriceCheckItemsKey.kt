package com.aldazo.sales.ui.instore

// Maps a lazy list index to the key of the item at that position.
class PriceCheckItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The index must fall within items, or items[i] throws IndexOutOfBoundsException.
     */
    override fun invoke(i: Int) = key(items[i])
}
