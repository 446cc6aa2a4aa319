/*
 * Holds SplashViewModel's fully qualified class name, the string form of its lazy key.
 */
package com.aldazo.sales.ui.splash;

public final class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SplashViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.splash.SplashViewModel";
}
