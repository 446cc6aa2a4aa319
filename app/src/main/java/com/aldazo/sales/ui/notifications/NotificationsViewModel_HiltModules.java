/*
 * Registers NotificationsViewModel in two Dagger map multibindings under the same lazily resolved
 * class key. BindsModule maps the key to the ViewModel itself, and KeyModule maps it to a boolean.
 */
package com.aldazo.sales.ui.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationsViewModel_HiltModules {
  private NotificationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotificationsViewModel.class)
    public abstract ViewModel binds(NotificationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotificationsViewModel.class)
    public static boolean provide() {
      // The value is fixed, so this map entry records only that the key exists.
      return true;
    }
  }
}
