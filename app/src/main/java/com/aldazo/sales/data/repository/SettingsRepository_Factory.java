/*
 * Dagger factory for SettingsRepository. It holds providers for ApiService and SettingsStore,
 * resolves both on each get and passes them to newInstance, which calls the constructor in that
 * order. create wraps the two providers into a factory, and no repository is cached.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.local.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public SettingsRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public SettingsRepository get() {
    // Both values are drawn from their providers at call time, and each call returns a new
    // SettingsRepository.
    return newInstance(apiServiceProvider.get(), settingsStoreProvider.get());
  }

  public static SettingsRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new SettingsRepository_Factory(apiServiceProvider, settingsStoreProvider);
  }

  public static SettingsRepository newInstance(ApiService apiService,
      SettingsStore settingsStore) {
    return new SettingsRepository(apiService, settingsStore);
  }
}
