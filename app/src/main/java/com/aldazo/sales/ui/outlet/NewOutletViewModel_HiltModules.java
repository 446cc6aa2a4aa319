/*
 * Registers NewOutletViewModel in two Dagger map multibindings keyed lazily by its class.
 * BindsModule maps the key to the view model instance, and KeyModule maps it to a boolean.
 */
package com.aldazo.sales.ui.outlet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewOutletViewModel_HiltModules {
  private NewOutletViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewOutletViewModel.class)
    public abstract ViewModel binds(NewOutletViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewOutletViewModel.class)
    public static boolean provide() {
      // The value is fixed at true, so the KeyModule entry only signals that the key is present.
      return true;
    }
  }
}
