package com.aldazo.sales.ui.instore

/**
 * Maps every item to null, whatever is passed in.
 */
object StokAkhirNullItemKey : Function1<Any, Any?> {
  override fun invoke(p1: Any): Any? {
    return null
  }
}
