/*
 * Ties IdCardConfigViewModel to its full class name for the BindsModule lazy map key.
 */
package com.aldazo.sales.ui.idcard;

public final class IdCardConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static IdCardConfigViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.idcard.IdCardConfigViewModel";
}
