/*
 * A content-type function that ignores its item and always returns null.
 */
package com.aldazo.sales.ui.instore

internal object StokMasukItemsDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
