/*
 * Builds CoverageViewModel instances for Dagger from providers of an outlet repository, a visit
 * repository and a location helper. Each get() resolves every provider once and passes the values
 * to newInstance, which calls the constructor.
 */
package com.aldazo.sales.ui.outlet;

import com.aldazo.sales.data.repository.OutletRepository;
import com.aldazo.sales.data.repository.VisitRepository;
import com.aldazo.sales.util.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoverageViewModel_Factory implements Factory<CoverageViewModel> {
  private final Provider<OutletRepository> repositoryProvider;

  private final Provider<VisitRepository> visitRepositoryProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  public CoverageViewModel_Factory(Provider<OutletRepository> repositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.visitRepositoryProvider = visitRepositoryProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  @Override
  public CoverageViewModel get() {
    // Each get() asks all three providers again, so whether two view models share a repository or
    // helper depends on how those providers are scoped.
    return newInstance(repositoryProvider.get(), visitRepositoryProvider.get(), locationHelperProvider.get());
  }

  public static CoverageViewModel_Factory create(Provider<OutletRepository> repositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new CoverageViewModel_Factory(repositoryProvider, visitRepositoryProvider, locationHelperProvider);
  }

  /**
   * Static path that takes resolved dependencies directly and skips the providers. The argument
   * order is outlet repository, visit repository, location helper.
   */
  public static CoverageViewModel newInstance(OutletRepository repository,
      VisitRepository visitRepository, LocationHelper locationHelper) {
    return new CoverageViewModel(repository, visitRepository, locationHelper);
  }
}
