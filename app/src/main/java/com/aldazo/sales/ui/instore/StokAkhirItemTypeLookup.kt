/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.aldazo.sales.ui.instore

class StokAkhirItemTypeLookup(
  private val contentType: Function1<Any?,Any?>,
  private val items: List<Any?>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    // An index outside items makes get throw.
    return contentType.invoke(items.get(index))
  }
}
