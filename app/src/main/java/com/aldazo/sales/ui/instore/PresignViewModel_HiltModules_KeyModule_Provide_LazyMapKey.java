/*
 * Ties PresignViewModel to its full class name for the KeyModule map key.
 */
package com.aldazo.sales.ui.instore;

public final class PresignViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PresignViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.PresignViewModel";
}
