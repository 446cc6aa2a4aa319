/*
 * Registers CoverageViewModel in two Dagger map multibindings keyed lazily by its class.
 * BindsModule maps the key to the view model instance, and KeyModule maps it to a boolean.
 */
package com.aldazo.sales.ui.outlet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CoverageViewModel_HiltModules {
  private CoverageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CoverageViewModel.class)
    public abstract ViewModel binds(CoverageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CoverageViewModel.class)
    public static boolean provide() {
      // The value is fixed at true, so the KeyModule entry only signals that the key exists.
      return true;
    }
  }
}
