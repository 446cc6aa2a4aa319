/*
 * Maps a lazy-list index to the content type that the given function returns for the item there.
 */
package com.aldazo.sales.ui.makeup

class TugasItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
