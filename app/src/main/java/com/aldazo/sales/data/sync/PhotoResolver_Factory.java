/*
 * Supplies PhotoResolver objects to Dagger, each built around the ApiService returned by the held
 * provider.
 */
package com.aldazo.sales.data.sync;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoResolver_Factory implements Factory<PhotoResolver> {
  private final Provider<ApiService> apiProvider;

  public PhotoResolver_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PhotoResolver get() {
    // The provider is resolved on each call and this class keeps no instance, so every get()
    // constructs a new resolver.
    return newInstance(apiProvider.get());
  }

  public static PhotoResolver_Factory create(Provider<ApiService> apiProvider) {
    return new PhotoResolver_Factory(apiProvider);
  }

  public static PhotoResolver newInstance(ApiService api) {
    return new PhotoResolver(api);
  }
}
