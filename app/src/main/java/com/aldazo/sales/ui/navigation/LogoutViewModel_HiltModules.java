package com.aldazo.sales.ui.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules to collect {@link com.aldazo.sales.ui.navigation.LogoutViewModel} into the
 * {@link androidx.lifecycle.ViewModel} map via {@link dagger.multibindings.IntoMap}.
 */
public final class LogoutViewModel_HiltModules {
  private LogoutViewModel_HiltModules() {}

  /**
   * Key module for {@link com.aldazo.sales.ui.navigation.LogoutViewModel}.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Only the LogoutViewModel class key matters here; the constant true is just the value stored
     * under that key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LogoutViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Binds module for {@link com.aldazo.sales.ui.navigation.LogoutViewModel}.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Uses the same LogoutViewModel class key as KeyModule.provide, so both maps name the view
     * model alike; keep the two keys in step when changing either.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LogoutViewModel.class)
    public abstract ViewModel binds(LogoutViewModel viewModel);
  }
}
