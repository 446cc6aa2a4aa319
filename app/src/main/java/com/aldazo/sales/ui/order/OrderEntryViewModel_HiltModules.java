/*
 * Registers OrderEntryViewModel in two Dagger map multibindings that share a lazily resolved class
 * key. BindsModule puts the view model under that key, and KeyModule puts the constant true.
 */
package com.aldazo.sales.ui.order;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OrderEntryViewModel_HiltModules {
  /**
   * The private constructor leaves the class only as a holder for the two nested modules.
   */
  private OrderEntryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OrderEntryViewModel.class)
    public abstract ViewModel binds(OrderEntryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OrderEntryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
