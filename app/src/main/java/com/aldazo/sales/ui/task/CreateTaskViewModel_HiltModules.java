/*
 * Registers CreateTaskViewModel in two Dagger maps keyed by its class: BindsModule maps the key to
 * the view model, typed as ViewModel, and KeyModule maps the same key to a constant true flag.
 */
package com.aldazo.sales.ui.task;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateTaskViewModel_HiltModules {
  private CreateTaskViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateTaskViewModel.class)
    public abstract ViewModel binds(CreateTaskViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateTaskViewModel.class)
    public static boolean provide() {
      // The returned value is fixed; the entry only marks the key.
      return true;
    }
  }
}
