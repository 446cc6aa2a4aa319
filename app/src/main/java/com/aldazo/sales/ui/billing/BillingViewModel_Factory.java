/*
 * Builds BillingViewModel instances for Dagger. Each get() call takes a BillingRepository from the
 * stored provider and passes it to newInstance, so every call yields a new view model.
 */
package com.aldazo.sales.ui.billing;

import com.aldazo.sales.data.repository.BillingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingViewModel_Factory implements Factory<BillingViewModel> {
  private final Provider<BillingRepository> repositoryProvider;

  public BillingViewModel_Factory(Provider<BillingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BillingViewModel get() {
    // The provider is asked again on every call, so whether the repository is shared depends on
    // how its binding is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static BillingViewModel_Factory create(Provider<BillingRepository> repositoryProvider) {
    return new BillingViewModel_Factory(repositoryProvider);
  }

  public static BillingViewModel newInstance(BillingRepository repository) {
    return new BillingViewModel(repository);
  }
}
