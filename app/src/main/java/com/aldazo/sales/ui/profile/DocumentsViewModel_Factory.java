/*
 * Builds DocumentsViewModel instances for Dagger. Each get() call asks the stored provider for a
 * DocumentRepository and passes it to newInstance, so every call constructs a new view model.
 * create() wraps a provider, and newInstance serves callers that already hold a repository.
 */
package com.aldazo.sales.ui.profile;

import com.aldazo.sales.data.repository.DocumentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentsViewModel_Factory implements Factory<DocumentsViewModel> {
  private final Provider<DocumentRepository> repositoryProvider;

  public DocumentsViewModel_Factory(Provider<DocumentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DocumentsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static DocumentsViewModel_Factory create(Provider<DocumentRepository> repositoryProvider) {
    return new DocumentsViewModel_Factory(repositoryProvider);
  }

  public static DocumentsViewModel newInstance(DocumentRepository repository) {
    return new DocumentsViewModel(repository);
  }
}
