/*
 * Registers TaskViewModel in two Dagger multibinding maps under its class key: BindsModule maps
 * the key to the view model as a ViewModel, and KeyModule maps the same key to a constant true
 * flag.
 */
package com.aldazo.sales.ui.task;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TaskViewModel_HiltModules {
  private TaskViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TaskViewModel.class)
    public abstract ViewModel binds(TaskViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TaskViewModel.class)
    public static boolean provide() {
      // The flag is constant; only the entry under this key counts.
      return true;
    }
  }
}
