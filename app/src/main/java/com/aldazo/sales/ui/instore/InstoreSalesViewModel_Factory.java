/*
 * Builds InstoreSalesViewModel instances for Dagger from providers of InStoreRepository,
 * SettingsRepository and LocationHelper. The constructor only stores the providers, and nothing is
 * resolved until get runs. create is a static route to the same constructor.
 */
package com.aldazo.sales.ui.instore;

import com.aldazo.sales.data.repository.InStoreRepository;
import com.aldazo.sales.data.repository.SettingsRepository;
import com.aldazo.sales.util.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstoreSalesViewModel_Factory implements Factory<InstoreSalesViewModel> {
  private final Provider<InStoreRepository> inStoreRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  public InstoreSalesViewModel_Factory(
      Provider<InStoreRepository> inStoreRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.inStoreRepositoryProvider = inStoreRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  @Override
  public InstoreSalesViewModel get() {
    // Resolves the three providers in argument order, the in-store repository first and the
    // location helper last, then hands them to newInstance. Every call yields a separate view
    // model.
    return newInstance(inStoreRepositoryProvider.get(), settingsRepositoryProvider.get(), locationHelperProvider.get());
  }

  public static InstoreSalesViewModel_Factory create(
      Provider<InStoreRepository> inStoreRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new InstoreSalesViewModel_Factory(inStoreRepositoryProvider, settingsRepositoryProvider, locationHelperProvider);
  }

  /**
   * Takes already-built dependencies and bypasses the providers entirely. The argument order must
   * match the view model constructor.
   */
  public static InstoreSalesViewModel newInstance(InStoreRepository inStoreRepository,
      SettingsRepository settingsRepository, LocationHelper locationHelper) {
    return new InstoreSalesViewModel(inStoreRepository, settingsRepository, locationHelper);
  }
}
