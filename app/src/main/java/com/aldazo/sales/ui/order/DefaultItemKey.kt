/*
 * A key function that ignores its item and always returns null.
 */
package com.aldazo.sales.ui.order

val DefaultItemKey: (Any?) -> Any? = { null }
