/*
 * Registers TrackingViewModel in two Dagger map multibindings under one lazy class key:
 * BindsModule maps the key to the injected TrackingViewModel typed as ViewModel, and KeyModule
 * maps the same key to the constant true.
 */
package com.aldazo.sales.ui.tracking;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrackingViewModel_HiltModules {
  private TrackingViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(TrackingViewModel.class)
    public abstract ViewModel binds(TrackingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(TrackingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
