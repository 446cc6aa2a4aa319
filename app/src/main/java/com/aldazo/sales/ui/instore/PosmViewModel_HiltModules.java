/*
 * Registers PosmViewModel with Hilt through two modules sharing one lazy class key. BindsModule
 * maps the instance into a ViewModel map, and KeyModule adds a true flag to a Boolean map.
 */
package com.aldazo.sales.ui.instore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PosmViewModel_HiltModules {
  private PosmViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PosmViewModel.class)
    public abstract ViewModel binds(PosmViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PosmViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
