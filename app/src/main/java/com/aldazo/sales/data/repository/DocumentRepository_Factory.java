/*
 * Dagger factory that builds a DocumentRepository from an ApiService provider, making a new
 * repository on each get.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentRepository_Factory implements Factory<DocumentRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public DocumentRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DocumentRepository get() {
    // The ApiService is taken from the provider at call time, and no repository is kept between
    // calls.
    return newInstance(apiServiceProvider.get());
  }

  public static DocumentRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new DocumentRepository_Factory(apiServiceProvider);
  }

  public static DocumentRepository newInstance(ApiService apiService) {
    return new DocumentRepository(apiService);
  }
}
