/*
 * A content-type function that returns null for every item, whatever it is.
 */
package com.aldazo.sales.ui.chat

internal val NoContentType: (Any?) -> Any? = { _: Any? -> null }
