/*
 * Registers CheckStockViewModel with Hilt through two modules that share one lazy class key. One
 * binds the concrete view model into a ViewModel map, and the other contributes a constant true
 * entry to a Boolean map.
 */
package com.aldazo.sales.ui.instore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CheckStockViewModel_HiltModules {
  private CheckStockViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CheckStockViewModel.class)
    public abstract ViewModel binds(CheckStockViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CheckStockViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
