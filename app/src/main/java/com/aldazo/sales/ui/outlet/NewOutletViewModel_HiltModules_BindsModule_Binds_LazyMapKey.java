/*
 * Stores the NewOutletViewModel class name as a string that names the BindsModule map key.
 */
package com.aldazo.sales.ui.outlet;

public final class NewOutletViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NewOutletViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.outlet.NewOutletViewModel";
}
