/*
 * Builds PresignViewModel instances for Dagger from a stored UploadRepository provider, which is
 * resolved only when get runs.
 */
package com.aldazo.sales.ui.instore;

import com.aldazo.sales.data.repository.UploadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresignViewModel_Factory implements Factory<PresignViewModel> {
  private final Provider<UploadRepository> repoProvider;

  public PresignViewModel_Factory(Provider<UploadRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PresignViewModel get() {
    // Asks the provider on every call and builds a fresh view model, so instances are never reused
    // by this factory.
    return newInstance(repoProvider.get());
  }

  public static PresignViewModel_Factory create(Provider<UploadRepository> repoProvider) {
    return new PresignViewModel_Factory(repoProvider);
  }

  public static PresignViewModel newInstance(UploadRepository repo) {
    return new PresignViewModel(repo);
  }
}
