/*
 * Builds AccessApprovalViewModel instances on demand: get resolves the stored ApiService provider
 * and passes the result to newInstance, which only calls the constructor.
 */
package com.aldazo.sales.ui.access;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessApprovalViewModel_Factory implements Factory<AccessApprovalViewModel> {
  private final Provider<ApiService> apiProvider;

  public AccessApprovalViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AccessApprovalViewModel get() {
    // The provider is read on each call and not cached here, so every get returns a new view
    // model.
    return newInstance(apiProvider.get());
  }

  public static AccessApprovalViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new AccessApprovalViewModel_Factory(apiProvider);
  }

  public static AccessApprovalViewModel newInstance(ApiService api) {
    return new AccessApprovalViewModel(api);
  }
}
