package com.aldazo.sales.ui.attendance

// Default content type lambda: items have no content type
private object DefaultItemKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so all items share one value.
     */
    override fun invoke(item: Any?): Any? = null
}
