/*
 * Keeps the KeyModule map key's class name as a string, beside a field of that class's type.
 */
package com.aldazo.sales.ui.auth;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.auth.LoginViewModel";
}
