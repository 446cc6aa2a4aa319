/*
 * Contains the fully qualified name of HomeViewModel, matching the @LazyClassKey class on
 * KeyModule.provide.
 */
package com.aldazo.sales.ui.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.home.HomeViewModel";
}
