/*
 * Keeps the BindsModule map key's class name as a string, beside a field typed by that class.
 */
package com.aldazo.sales.ui.access;

public final class AccessApprovalViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AccessApprovalViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.access.AccessApprovalViewModel";
}
