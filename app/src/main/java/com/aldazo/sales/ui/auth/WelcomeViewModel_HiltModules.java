/*
 * Declares two Dagger modules that put WelcomeViewModel into maps keyed lazily by its class:
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to a
 * boolean.
 */
package com.aldazo.sales.ui.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WelcomeViewModel_HiltModules {
  private WelcomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WelcomeViewModel.class)
    public abstract ViewModel binds(WelcomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WelcomeViewModel.class)
    public static boolean provide() {
      // Always true, so this entry only marks the class key as present.
      return true;
    }
  }
}
