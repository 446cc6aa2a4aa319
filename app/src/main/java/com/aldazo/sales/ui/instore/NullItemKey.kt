package com.aldazo.sales.ui.instore

/**
 * Default per-item lambda of a lazy list that returns null for every item.
 */
class NullItemKey : Function1<Any?, Nothing?> {
  /**
   * A null key makes the lazy list use each item's index as its key.
   */
  operator override fun invoke(item: Any?): Nothing? = null
}
