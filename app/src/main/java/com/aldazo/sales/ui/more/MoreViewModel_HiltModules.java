package com.aldazo.sales.ui.more;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules to collect {@link com.aldazo.sales.ui.more.MoreViewModel} into the
 * {@link androidx.lifecycle.ViewModel} map via {@link dagger.multibindings.IntoMap}.
 */
public final class MoreViewModel_HiltModules {
  private MoreViewModel_HiltModules() {}

  /**
   * Key module for {@link com.aldazo.sales.ui.more.MoreViewModel}.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Only the MoreViewModel class key matters here; the constant true is just the value stored
     * under that key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MoreViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Binds module for {@link com.aldazo.sales.ui.more.MoreViewModel}.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Uses the same MoreViewModel class key as KeyModule.provide, so both maps name the view model
     * alike; change both keys together.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MoreViewModel.class)
    public abstract ViewModel binds(MoreViewModel viewModel);
  }
}
