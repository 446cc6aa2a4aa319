/*
 * Registers PresignViewModel with Hilt through two modules under one lazy class key. BindsModule
 * maps the instance as a ViewModel, and KeyModule maps a constant true flag.
 */
package com.aldazo.sales.ui.instore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PresignViewModel_HiltModules {
  private PresignViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PresignViewModel.class)
    public abstract ViewModel binds(PresignViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PresignViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
