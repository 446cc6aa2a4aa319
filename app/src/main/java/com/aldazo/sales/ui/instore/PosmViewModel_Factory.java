/*
 * Builds PosmViewModel instances for Dagger from four providers: InStoreRepository,
 * PosmDraftStore, LocationHelper and an Android Context. The providers are stored as given and
 * resolved only inside get, so constructing the factory does no dependency work.
 */
package com.aldazo.sales.ui.instore;

import android.content.Context;

import com.aldazo.sales.data.local.PosmDraftStore;
import com.aldazo.sales.data.repository.InStoreRepository;
import com.aldazo.sales.util.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosmViewModel_Factory implements Factory<PosmViewModel> {
  private final Provider<InStoreRepository> inStoreRepositoryProvider;

  private final Provider<PosmDraftStore> draftStoreProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<Context> appContextProvider;

  public PosmViewModel_Factory(Provider<InStoreRepository> inStoreRepositoryProvider,
      Provider<PosmDraftStore> draftStoreProvider, Provider<LocationHelper> locationHelperProvider,
      Provider<Context> appContextProvider) {
    this.inStoreRepositoryProvider = inStoreRepositoryProvider;
    this.draftStoreProvider = draftStoreProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PosmViewModel get() {
    // Resolves all four providers left to right, ending with the context, and builds a new view
    // model on each call. If any provider throws, creation stops before the view model constructor
    // runs.
    return newInstance(inStoreRepositoryProvider.get(), draftStoreProvider.get(), locationHelperProvider.get(), appContextProvider.get());
  }

  public static PosmViewModel_Factory create(
      Provider<InStoreRepository> inStoreRepositoryProvider,
      Provider<PosmDraftStore> draftStoreProvider, Provider<LocationHelper> locationHelperProvider,
      Provider<Context> appContextProvider) {
    return new PosmViewModel_Factory(inStoreRepositoryProvider, draftStoreProvider, locationHelperProvider, appContextProvider);
  }

  /**
   * Direct construction path with no providers. The Context argument is passed through exactly as
   * received.
   */
  public static PosmViewModel newInstance(InStoreRepository inStoreRepository,
      PosmDraftStore draftStore, LocationHelper locationHelper, Context appContext) {
    return new PosmViewModel(inStoreRepository, draftStore, locationHelper, appContext);
  }
}
