/*
 * Carries the NbsViewModel class name string used as the KeyModule map key.
 */
package com.aldazo.sales.ui.nbs;

public final class NbsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NbsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.nbs.NbsViewModel";
}
