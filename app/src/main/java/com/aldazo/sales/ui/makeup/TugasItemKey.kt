/*
 * Maps a lazy-list index to the key that the key function returns for the item at that index.
 */
package com.aldazo.sales.ui.makeup

class TugasItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index])
}
