/*
 * Registers ThemeViewModel in two Dagger map multibindings under the same lazy class key:
 * BindsModule maps that key to the injected ThemeViewModel typed as ViewModel, and KeyModule maps
 * it to the constant true.
 */
package com.aldazo.sales.ui.theme;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ThemeViewModel_HiltModules {
  /**
   * The private constructor leaves the class only as a holder for the two nested modules.
   */
  private ThemeViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ThemeViewModel.class)
    public abstract ViewModel binds(ThemeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ThemeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
