/*
 * Registers RiwayatViewModel in two Dagger multibinding maps under the same class key: BindsModule
 * maps the key to the view model, typed as ViewModel, and KeyModule maps the key to a constant
 * true flag.
 */
package com.aldazo.sales.ui.riwayat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RiwayatViewModel_HiltModules {
  private RiwayatViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RiwayatViewModel.class)
    public abstract ViewModel binds(RiwayatViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RiwayatViewModel.class)
    public static boolean provide() {
      // The value itself is fixed; only the entry's presence under the key varies between view
      // models.
      return true;
    }
  }
}
