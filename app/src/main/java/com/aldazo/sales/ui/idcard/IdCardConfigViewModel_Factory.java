/*
 * Builds IdCardConfigViewModel instances for Dagger from a stored ApiService provider, which is
 * not touched until get runs.
 */
package com.aldazo.sales.ui.idcard;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCardConfigViewModel_Factory implements Factory<IdCardConfigViewModel> {
  private final Provider<ApiService> apiProvider;

  public IdCardConfigViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public IdCardConfigViewModel get() {
    // Each call asks the provider again and constructs a fresh view model, so one factory can
    // yield many separate instances.
    return newInstance(apiProvider.get());
  }

  public static IdCardConfigViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new IdCardConfigViewModel_Factory(apiProvider);
  }

  public static IdCardConfigViewModel newInstance(ApiService api) {
    return new IdCardConfigViewModel(api);
  }
}
