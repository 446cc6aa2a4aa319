/*
 * Stores the CoverageViewModel class name string that names the KeyModule map key.
 */
package com.aldazo.sales.ui.outlet;

public final class CoverageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CoverageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.outlet.CoverageViewModel";
}
