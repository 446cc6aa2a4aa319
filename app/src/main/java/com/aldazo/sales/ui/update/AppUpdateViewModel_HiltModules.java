/*
 * Registers AppUpdateViewModel in two Dagger map multibindings under one lazy class key:
 * BindsModule maps the key to the injected AppUpdateViewModel typed as ViewModel, and KeyModule
 * maps the same key to the constant true.
 */
package com.aldazo.sales.ui.update;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppUpdateViewModel_HiltModules {
  private AppUpdateViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AppUpdateViewModel.class)
    public abstract ViewModel binds(AppUpdateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AppUpdateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
