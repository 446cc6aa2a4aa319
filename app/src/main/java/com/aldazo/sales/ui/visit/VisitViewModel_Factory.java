/*
 * Builds VisitViewModel objects for Dagger from eight dependencies: VisitRepository,
 * LocationHelper, SettingsRepository, InStoreRepository, OrderRepository, TokenManager, ApiService
 * and CheckoutGeofenceManager, each held behind its own Provider. The constructor and create only
 * store the providers, so no dependency is resolved until get runs. get then resolves all eight
 * and passes them by position to newInstance, which forwards them unchanged to the VisitViewModel
 * constructor.
 */
package com.aldazo.sales.ui.visit;

import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.local.TokenManager;
import com.aldazo.sales.data.repository.InStoreRepository;
import com.aldazo.sales.data.repository.OrderRepository;
import com.aldazo.sales.data.repository.SettingsRepository;
import com.aldazo.sales.data.repository.VisitRepository;
import com.aldazo.sales.service.CheckoutGeofenceManager;
import com.aldazo.sales.util.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisitViewModel_Factory implements Factory<VisitViewModel> {
  /**
   * The eight provider fields are set at construction and read only inside get. Their declaration
   * order matches the argument order used there.
   */
  private final Provider<VisitRepository> repositoryProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<InStoreRepository> inStoreRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<CheckoutGeofenceManager> geofenceManagerProvider;

  public VisitViewModel_Factory(Provider<VisitRepository> repositoryProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<InStoreRepository> inStoreRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<ApiService> apiProvider,
      Provider<CheckoutGeofenceManager> geofenceManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.inStoreRepositoryProvider = inStoreRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.apiProvider = apiProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
  }

  @Override
  public VisitViewModel get() {
    // Each provider is asked once per call, in the exact parameter order of newInstance. Every
    // argument type differs, so a misordered argument fails to compile rather than wiring the
    // wrong dependency.
    return newInstance(repositoryProvider.get(), locationHelperProvider.get(), settingsRepositoryProvider.get(), inStoreRepositoryProvider.get(), orderRepositoryProvider.get(), tokenManagerProvider.get(), apiProvider.get(), geofenceManagerProvider.get());
  }

  /**
   * A static entry point equal to the constructor. It checks nothing, so a null provider only
   * shows up as a NullPointerException when get calls it.
   */
  public static VisitViewModel_Factory create(Provider<VisitRepository> repositoryProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<InStoreRepository> inStoreRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<ApiService> apiProvider,
      Provider<CheckoutGeofenceManager> geofenceManagerProvider) {
    return new VisitViewModel_Factory(repositoryProvider, locationHelperProvider, settingsRepositoryProvider, inStoreRepositoryProvider, orderRepositoryProvider, tokenManagerProvider, apiProvider, geofenceManagerProvider);
  }

  /**
   * Skips the providers, so a caller that already holds the dependencies can build the view model
   * directly. It adds nothing beyond the constructor call.
   */
  public static VisitViewModel newInstance(VisitRepository repository,
      LocationHelper locationHelper, SettingsRepository settingsRepository,
      InStoreRepository inStoreRepository, OrderRepository orderRepository,
      TokenManager tokenManager, ApiService api, CheckoutGeofenceManager geofenceManager) {
    return new VisitViewModel(repository, locationHelper, settingsRepository, inStoreRepository, orderRepository, tokenManager, api, geofenceManager);
  }
}
