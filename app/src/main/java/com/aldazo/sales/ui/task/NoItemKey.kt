/*
 * A key function that ignores its item and always returns null.
 */
package com.aldazo.sales.ui.task

internal object NoItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
