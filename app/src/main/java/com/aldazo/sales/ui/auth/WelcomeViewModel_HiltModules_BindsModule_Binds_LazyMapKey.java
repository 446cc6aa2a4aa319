/*
 * Keeps the BindsModule map key's class name as a string, beside a field of that class's type.
 */
package com.aldazo.sales.ui.auth;

public final class WelcomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WelcomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.auth.WelcomeViewModel";
}
