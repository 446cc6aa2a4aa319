/*
 * Ties InstoreSalesViewModel to its full class name for the BindsModule lazy map key.
 */
package com.aldazo.sales.ui.instore;

public final class InstoreSalesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static InstoreSalesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.InstoreSalesViewModel";
}
