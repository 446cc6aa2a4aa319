/*
 * Builds MakeupViewModel for Dagger from three providers held since construction: the API service,
 * the location helper and the checkout geofence manager. Both the public constructor and create()
 * only store them. Each get() asks every provider for a value and hands all three to newInstance,
 * which calls the view model constructor in that order.
 */
package com.aldazo.sales.ui.makeup;

import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.service.CheckoutGeofenceManager;
import com.aldazo.sales.util.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MakeupViewModel_Factory implements Factory<MakeupViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<CheckoutGeofenceManager> geofenceManagerProvider;

  public MakeupViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<CheckoutGeofenceManager> geofenceManagerProvider) {
    this.apiProvider = apiProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
  }

  @Override
  public MakeupViewModel get() {
    // Providers are queried in the constructor's argument order, and a new MakeupViewModel is made
    // on every call.
    return newInstance(apiProvider.get(), locationHelperProvider.get(), geofenceManagerProvider.get());
  }

  public static MakeupViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<CheckoutGeofenceManager> geofenceManagerProvider) {
    return new MakeupViewModel_Factory(apiProvider, locationHelperProvider, geofenceManagerProvider);
  }

  /**
   * Static, so a caller that already holds the three dependencies can build the view model without
   * providers.
   */
  public static MakeupViewModel newInstance(ApiService api, LocationHelper locationHelper,
      CheckoutGeofenceManager geofenceManager) {
    return new MakeupViewModel(api, locationHelper, geofenceManager);
  }
}
