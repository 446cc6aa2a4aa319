/*
 * Declares two Dagger modules that put AttendanceViewModel into maps keyed lazily by its class:
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to a
 * boolean.
 */
package com.aldazo.sales.ui.attendance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AttendanceViewModel_HiltModules {
  private AttendanceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AttendanceViewModel.class)
    public abstract ViewModel binds(AttendanceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AttendanceViewModel.class)
    public static boolean provide() {
      // A constant true, so this entry records only that the class key is present.
      return true;
    }
  }
}
