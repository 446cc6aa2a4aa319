/*
 * Keeps ThemeViewModel's class name as the string form of KeyModule's lazy map key.
 */
package com.aldazo.sales.ui.theme;

public final class ThemeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.aldazo.sales.ui.theme.ThemeViewModel";

  static ThemeViewModel keepFieldType;
}
