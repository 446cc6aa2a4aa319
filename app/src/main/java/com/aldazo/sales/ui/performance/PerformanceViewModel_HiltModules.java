/*
 * Registers PerformanceViewModel in two Dagger maps that share one lazy class key. BindsModule
 * maps the key to the injected view model, and KeyModule maps the same key to a boolean.
 */
package com.aldazo.sales.ui.performance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PerformanceViewModel_HiltModules {
  private PerformanceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PerformanceViewModel.class)
    public abstract ViewModel binds(PerformanceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PerformanceViewModel.class)
    public static boolean provide() {
      // The value is a constant, so the map entry records only that the key is present.
      return true;
    }
  }
}
