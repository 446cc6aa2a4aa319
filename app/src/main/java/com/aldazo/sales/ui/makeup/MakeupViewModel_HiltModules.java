package com.aldazo.sales.ui.makeup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules to collect {@link com.aldazo.sales.ui.makeup.MakeupViewModel} into the
 * {@link androidx.lifecycle.ViewModel} map via {@link dagger.multibindings.IntoMap}.
 */
public final class MakeupViewModel_HiltModules {
  private MakeupViewModel_HiltModules() {}

  /**
   * Key module for {@link com.aldazo.sales.ui.makeup.MakeupViewModel}.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Only the MakeupViewModel class key matters here; the constant true is just the value stored
     * under that key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MakeupViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Binds module for {@link com.aldazo.sales.ui.makeup.MakeupViewModel}.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Uses the same MakeupViewModel class key as KeyModule.provide, so both maps name the view
     * model alike; change both keys together.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MakeupViewModel.class)
    public abstract ViewModel binds(MakeupViewModel viewModel);
  }
}
