/*
 * Registers VisitViewModel in two Dagger map multibindings under one lazy class key: BindsModule
 * maps the key to the injected VisitViewModel typed as ViewModel, and KeyModule maps the same key
 * to true.
 */
package com.aldazo.sales.ui.visit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VisitViewModel_HiltModules {
  private VisitViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(VisitViewModel.class)
    public abstract ViewModel binds(VisitViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(VisitViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
