/*
 * Stores the NewOutletViewModel class name as a string that names the KeyModule map key.
 */
package com.aldazo.sales.ui.outlet;

public final class NewOutletViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NewOutletViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.outlet.NewOutletViewModel";
}
