/*
 * Builds VenueActivityViewModel for Dagger from three providers: an in-store repository, an upload
 * repository and an Android Context. Each get() pulls one value from every provider and passes
 * them to newInstance, which calls the constructor. create() wraps the providers, and newInstance
 * can be called directly with concrete values, for example in tests.
 */
package com.aldazo.sales.ui.instore;

import android.content.Context;

import com.aldazo.sales.data.repository.InStoreRepository;
import com.aldazo.sales.data.repository.UploadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VenueActivityViewModel_Factory implements Factory<VenueActivityViewModel> {
  private final Provider<InStoreRepository> inStoreRepositoryProvider;

  private final Provider<UploadRepository> uploadRepositoryProvider;

  /**
   * Supplies the Context handed to the view model; it is looked up again on every get(), not held
   * from construction.
   */
  private final Provider<Context> appContextProvider;

  public VenueActivityViewModel_Factory(Provider<InStoreRepository> inStoreRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider, Provider<Context> appContextProvider) {
    this.inStoreRepositoryProvider = inStoreRepositoryProvider;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public VenueActivityViewModel get() {
    // Argument order must match newInstance: in-store repository, then upload repository, then
    // context. All three types differ, so a mix-up fails to compile. Each call builds a new view
    // model, and sharing of the arguments depends on the providers' scopes.
    return newInstance(inStoreRepositoryProvider.get(), uploadRepositoryProvider.get(), appContextProvider.get());
  }

  public static VenueActivityViewModel_Factory create(
      Provider<InStoreRepository> inStoreRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<Context> appContextProvider) {
    return new VenueActivityViewModel_Factory(inStoreRepositoryProvider, uploadRepositoryProvider, appContextProvider);
  }

  public static VenueActivityViewModel newInstance(InStoreRepository inStoreRepository,
      UploadRepository uploadRepository, Context appContext) {
    // Callers of this overload are responsible for the order and for passing a context that is fit
    // to outlive a screen.
    return new VenueActivityViewModel(inStoreRepository, uploadRepository, appContext);
  }
}
