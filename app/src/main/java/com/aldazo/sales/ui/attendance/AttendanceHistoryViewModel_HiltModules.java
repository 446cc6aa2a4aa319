/*
 * Declares two Dagger modules that add AttendanceHistoryViewModel to maps keyed lazily by its
 * class: BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same
 * key to a boolean.
 */
package com.aldazo.sales.ui.attendance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AttendanceHistoryViewModel_HiltModules {
  private AttendanceHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AttendanceHistoryViewModel.class)
    public abstract ViewModel binds(AttendanceHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AttendanceHistoryViewModel.class)
    public static boolean provide() {
      // Always true, so the entry says only that the class key is present.
      return true;
    }
  }
}
