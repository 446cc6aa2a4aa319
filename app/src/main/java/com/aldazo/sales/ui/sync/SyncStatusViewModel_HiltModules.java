/*
 * Puts SyncStatusViewModel into two Dagger multibinding maps under one class key: BindsModule maps
 * the key to the view model as a ViewModel, and KeyModule maps it to a constant true flag.
 */
package com.aldazo.sales.ui.sync;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SyncStatusViewModel_HiltModules {
  private SyncStatusViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SyncStatusViewModel.class)
    public abstract ViewModel binds(SyncStatusViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SyncStatusViewModel.class)
    public static boolean provide() {
      // Always true; only the map entry's presence under this key matters.
      return true;
    }
  }
}
