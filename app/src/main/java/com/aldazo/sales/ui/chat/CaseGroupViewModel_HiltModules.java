/*
 * Registers CaseGroupViewModel under one lazy class key in two Dagger map multibindings. KeyModule
 * maps the key to a true marker, and BindsModule maps the same key to the injected instance, typed
 * as ViewModel.
 */
package com.aldazo.sales.ui.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CaseGroupViewModel_HiltModules {
  private CaseGroupViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CaseGroupViewModel.class)
    public static boolean provide() {
      // The constant is a presence marker; readers check the key, not this value.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CaseGroupViewModel.class)
    public abstract ViewModel binds(CaseGroupViewModel viewModel);
  }
}
