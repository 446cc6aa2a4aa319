/*
 * Holds SplashViewModel's fully qualified class name as the string form of its lazy key.
 */
package com.aldazo.sales.ui.splash;

public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SplashViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.splash.SplashViewModel";
}
