/*
 * Ties KompetitorViewModel to its full class name for the KeyModule lazy map key.
 */
package com.aldazo.sales.ui.instore;

public final class KompetitorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static KompetitorViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.KompetitorViewModel";
}
