/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.aldazo.sales.ui.instore

class StokAkhirItemKeyLookup(
  private val key: Function1<Any?,Any?>,
  private val items: List<Any?>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    // An index outside items makes get throw.
    return key.invoke(items.get(index))
  }
}
