/*
 * Keeps AppUpdateViewModel's class name as the string form of BindsModule's lazy map key.
 */
package com.aldazo.sales.ui.update;

public final class AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.aldazo.sales.ui.update.AppUpdateViewModel";

  static AppUpdateViewModel keepFieldType;
}
