/*
 * Builds SplashViewModel instances for Dagger: each get call takes an ApiService from the held
 * provider and passes it to newInstance, which calls the SplashViewModel constructor.
 */
package com.aldazo.sales.ui.splash;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  public SplashViewModel_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SplashViewModel get() {
    // Taking the service per call leaves its sharing to the provider's binding.
    return newInstance(apiServiceProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<ApiService> apiServiceProvider) {
    return new SplashViewModel_Factory(apiServiceProvider);
  }

  public static SplashViewModel newInstance(ApiService apiService) {
    return new SplashViewModel(apiService);
  }
}
