package com.aldazo.sales.ui.visit

/** Returns null for every item. */
internal object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item gets the same null key.
     */
    override fun invoke(item: Any?): Any? = null
}
