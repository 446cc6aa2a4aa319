package com.aldazo.sales.ui.instore

/**
 * Maps a lazy list index to the key of the item at that index.
 */
class ItemKey(
  private val key: Function1<Any?, Any?>,
  private val items: List<Any?>,
) : Function1<Int, Any?> {
  /**
   * index must be within items, or get throws IndexOutOfBoundsException.
   */
  operator override fun invoke(index: Int): Any? = key.invoke(
    items.get(index)
  )
}
