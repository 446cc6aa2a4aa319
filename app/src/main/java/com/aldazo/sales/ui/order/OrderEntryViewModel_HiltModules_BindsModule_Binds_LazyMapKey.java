/*
 * Holds the OrderEntryViewModel class name as a string, naming the BindsModule map key.
 */
package com.aldazo.sales.ui.order;

public final class OrderEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OrderEntryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.order.OrderEntryViewModel";
}
