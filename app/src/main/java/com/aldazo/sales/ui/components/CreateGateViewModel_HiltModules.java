/*
 * Registers CreateGateViewModel in two Dagger map multibindings keyed by its class. KeyModule adds
 * a true Boolean entry, and BindsModule adds the view model itself as a ViewModel entry. The outer
 * class only groups the two modules.
 */
package com.aldazo.sales.ui.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateGateViewModel_HiltModules {
  private CreateGateViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateGateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateGateViewModel.class)
    public abstract ViewModel binds(CreateGateViewModel vm);
  }
}
