package com.aldazo.sales.ui.more;

/**
 * Lazy map key holder for the binds declaration of
 * {@link com.aldazo.sales.ui.more.MoreViewModel}.
 */
public final class MoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps a reference to the view model type so the class is retained.
   */
  static MoreViewModel keepFieldType;

  /**
   * The key name for binding {@link androidx.lifecycle.ViewModel}s in {@link
   * dagger.multibindings.IntoMap}.
   */
  public static String lazyClassKeyName = "com.aldazo.sales.ui.more.MoreViewModel";
}
