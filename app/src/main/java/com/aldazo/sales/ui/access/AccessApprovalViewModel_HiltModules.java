/*
 * Declares two Dagger modules that enter AccessApprovalViewModel into maps keyed lazily by its
 * class: BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same
 * key to a boolean.
 */
package com.aldazo.sales.ui.access;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccessApprovalViewModel_HiltModules {
  private AccessApprovalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccessApprovalViewModel.class)
    public abstract ViewModel binds(AccessApprovalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccessApprovalViewModel.class)
    public static boolean provide() {
      // The value is a constant true, so this map entry records only that the class key is
      // present.
      return true;
    }
  }
}
