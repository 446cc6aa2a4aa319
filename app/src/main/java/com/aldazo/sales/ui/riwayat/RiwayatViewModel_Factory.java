/*
 * Builds RiwayatViewModel instances for Dagger: get takes a RiwayatRepository from the held
 * provider on every call and passes it to newInstance, which simply calls the view model's
 * constructor.
 */
package com.aldazo.sales.ui.riwayat;

import com.aldazo.sales.data.repository.RiwayatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RiwayatViewModel_Factory implements Factory<RiwayatViewModel> {
  private final Provider<RiwayatRepository> repositoryProvider;

  public RiwayatViewModel_Factory(Provider<RiwayatRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RiwayatViewModel get() {
    // The repository is fetched per call rather than at construction, so the provider's own
    // binding decides whether view models share one repository.
    return newInstance(repositoryProvider.get());
  }

  public static RiwayatViewModel_Factory create(Provider<RiwayatRepository> repositoryProvider) {
    return new RiwayatViewModel_Factory(repositoryProvider);
  }

  public static RiwayatViewModel newInstance(RiwayatRepository repository) {
    return new RiwayatViewModel(repository);
  }
}
