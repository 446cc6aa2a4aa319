/*
 * Ties PosmViewModel to its full class name for the KeyModule map key.
 */
package com.aldazo.sales.ui.instore;

public final class PosmViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PosmViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.PosmViewModel";
}
