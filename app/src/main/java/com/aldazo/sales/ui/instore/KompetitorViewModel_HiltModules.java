/*
 * Registers KompetitorViewModel with Hilt using two modules under one lazy class key. BindsModule
 * maps the concrete instance as a ViewModel, and KeyModule maps the constant true into a Boolean
 * map.
 */
package com.aldazo.sales.ui.instore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KompetitorViewModel_HiltModules {
  private KompetitorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(KompetitorViewModel.class)
    public abstract ViewModel binds(KompetitorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(KompetitorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
