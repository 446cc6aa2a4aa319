/*
 * A key function that returns null for every item.
 */
package com.aldazo.sales.ui.instore

object StokAkhirNullItemKey : Function1<Any, Any?> {
  override fun invoke(item: Any): Any? {
    return null
  }
}
