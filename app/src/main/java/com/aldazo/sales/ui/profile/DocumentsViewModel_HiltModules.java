/*
 * Adds DocumentsViewModel to two Dagger maps that share one lazy class key. BindsModule maps the
 * key to the view model as a ViewModel, and KeyModule maps it to a boolean.
 */
package com.aldazo.sales.ui.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DocumentsViewModel_HiltModules {
  private DocumentsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DocumentsViewModel.class)
    public abstract ViewModel binds(DocumentsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DocumentsViewModel.class)
    public static boolean provide() {
      // The value never changes, so the entry records only that the key is present.
      return true;
    }
  }
}
