/*
 * Keeps the KeyModule map key's class name as a string, beside a field typed by that class.
 */
package com.aldazo.sales.ui.auth;

public final class ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ForgotPasswordViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.auth.ForgotPasswordViewModel";
}
