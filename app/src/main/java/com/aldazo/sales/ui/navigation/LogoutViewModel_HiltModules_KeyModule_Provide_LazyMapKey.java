package com.aldazo.sales.ui.navigation;

/**
 * Lazy map key holder for
 * {@link com.aldazo.sales.ui.navigation.LogoutViewModel}.
 */
public final class LogoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps a reference to the view model type so the class is retained.
   */
  static LogoutViewModel keepFieldType;

  /**
   * The key name for binding {@link androidx.lifecycle.ViewModel}s in {@link
   * dagger.multibindings.IntoMap}.
   */
  public static String lazyClassKeyName = "com.aldazo.sales.ui.navigation.LogoutViewModel";
}
