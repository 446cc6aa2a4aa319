/*
 * Registers NbsViewModel in two Dagger map multibindings that share a lazily resolved class key.
 * BindsModule maps the class to the ViewModel instance, and KeyModule maps the same class to true.
 */
package com.aldazo.sales.ui.nbs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NbsViewModel_HiltModules {
  private NbsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NbsViewModel.class)
    public abstract ViewModel binds(NbsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so this entry only marks that the key exists.
     */
    @Provides
    @IntoMap
    @LazyClassKey(NbsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
