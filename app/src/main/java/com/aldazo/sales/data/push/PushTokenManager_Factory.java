/*
 * Dagger factory that builds a PushTokenManager from an ApiService provider.
 */
package com.aldazo.sales.data.push;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushTokenManager_Factory implements Factory<PushTokenManager> {
  private final Provider<ApiService> apiProvider;

  public PushTokenManager_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PushTokenManager get() {
    // Asks the provider for an ApiService on each call and builds a new PushTokenManager; the
    // factory keeps no instance of its own.
    return newInstance(apiProvider.get());
  }

  public static PushTokenManager_Factory create(Provider<ApiService> apiProvider) {
    return new PushTokenManager_Factory(apiProvider);
  }

  public static PushTokenManager newInstance(ApiService api) {
    return new PushTokenManager(api);
  }
}
