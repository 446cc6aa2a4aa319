/*
 * Builds NewOutletViewModel instances for Dagger from an outlet repository provider and a location
 * helper provider. get() resolves both providers and passes the results to newInstance, which
 * calls the constructor.
 */
package com.aldazo.sales.ui.outlet;

import com.aldazo.sales.data.repository.OutletRepository;
import com.aldazo.sales.util.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewOutletViewModel_Factory implements Factory<NewOutletViewModel> {
  private final Provider<OutletRepository> repositoryProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  public NewOutletViewModel_Factory(Provider<OutletRepository> repositoryProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  @Override
  public NewOutletViewModel get() {
    // Both providers are asked on every get(), so any sharing of dependencies comes from how those
    // providers are scoped.
    return newInstance(repositoryProvider.get(), locationHelperProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static NewOutletViewModel_Factory create(Provider<OutletRepository> repositoryProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new NewOutletViewModel_Factory(repositoryProvider, locationHelperProvider);
  }

  public static NewOutletViewModel newInstance(OutletRepository repository,
      LocationHelper locationHelper) {
    return new NewOutletViewModel(repository, locationHelper);
  }
}
