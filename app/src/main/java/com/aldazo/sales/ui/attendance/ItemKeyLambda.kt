package com.aldazo.sales.ui.attendance

// Key lambda for retrieving item key
private class ItemKeyLambda<T>(private val key: (T) -> Any?, private val items: List<T>) : (Int) -> Any? {
    /**
     * Index must lie within items; returns the key for that item.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
