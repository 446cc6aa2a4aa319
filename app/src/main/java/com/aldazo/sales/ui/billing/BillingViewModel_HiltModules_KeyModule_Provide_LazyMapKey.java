/*
 * Holds BillingViewModel's qualified name, the string form of its lazy map key.
 */
package com.aldazo.sales.ui.billing;

public final class BillingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.aldazo.sales.ui.billing.BillingViewModel";

  static BillingViewModel keepFieldType;
}
