/*
 * Registers PushViewModel in two Dagger maps that share one lazy class key. BindsModule maps the
 * key to the view model as a ViewModel, and KeyModule maps it to a boolean.
 */
package com.aldazo.sales.ui.push;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PushViewModel_HiltModules {
  private PushViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PushViewModel.class)
    public abstract ViewModel binds(PushViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PushViewModel.class)
    public static boolean provide() {
      // The value is constant, so the entry marks only that this key is present.
      return true;
    }
  }
}
