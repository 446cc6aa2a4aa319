/*
 * Adds BillingViewModel under the same lazy class key to two Dagger map multibindings. KeyModule
 * contributes a boolean marker, and BindsModule contributes the view model itself as a ViewModel.
 */
package com.aldazo.sales.ui.billing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BillingViewModel_HiltModules {
  private BillingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BillingViewModel.class)
    public static boolean provide() {
      // Only the presence of the key matters; the value carries no information.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BillingViewModel.class)
    public abstract ViewModel binds(BillingViewModel viewModel);
  }
}
