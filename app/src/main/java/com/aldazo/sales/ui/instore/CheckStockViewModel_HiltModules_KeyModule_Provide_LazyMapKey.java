/*
 * Ties CheckStockViewModel to its full class name for the KeyModule lazy map key.
 */
package com.aldazo.sales.ui.instore;

public final class CheckStockViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CheckStockViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.CheckStockViewModel";
}
