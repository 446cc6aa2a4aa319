/*
 * Registers IdCardConfigViewModel through two Dagger modules keyed by the same lazy class key.
 * BindsModule puts the instance into a ViewModel map, and KeyModule puts a true flag into a
 * Boolean map under that key.
 */
package com.aldazo.sales.ui.idcard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IdCardConfigViewModel_HiltModules {
  private IdCardConfigViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IdCardConfigViewModel.class)
    public abstract ViewModel binds(IdCardConfigViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IdCardConfigViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
