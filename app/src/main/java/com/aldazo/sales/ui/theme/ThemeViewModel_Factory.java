/*
 * Builds ThemeViewModel objects for Dagger: get takes a ThemeStore from the stored provider and
 * hands it to newInstance, which calls the constructor, so every call returns a new view model.
 */
package com.aldazo.sales.ui.theme;

import com.aldazo.sales.data.local.ThemeStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeViewModel_Factory implements Factory<ThemeViewModel> {
  private final Provider<ThemeStore> themeStoreProvider;

  public ThemeViewModel_Factory(Provider<ThemeStore> themeStoreProvider) {
    this.themeStoreProvider = themeStoreProvider;
  }

  @Override
  public ThemeViewModel get() {
    return newInstance(themeStoreProvider.get());
  }

  public static ThemeViewModel_Factory create(Provider<ThemeStore> themeStoreProvider) {
    return new ThemeViewModel_Factory(themeStoreProvider);
  }

  public static ThemeViewModel newInstance(ThemeStore themeStore) {
    return new ThemeViewModel(themeStore);
  }
}
