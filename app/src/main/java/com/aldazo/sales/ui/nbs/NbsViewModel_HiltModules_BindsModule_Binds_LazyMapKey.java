/*
 * Carries the NbsViewModel class name string used as the BindsModule map key.
 */
package com.aldazo.sales.ui.nbs;

public final class NbsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NbsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.nbs.NbsViewModel";
}
