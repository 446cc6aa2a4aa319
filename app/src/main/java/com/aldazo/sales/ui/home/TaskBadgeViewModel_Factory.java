/*
 * Builds TaskBadgeViewModel instances for Dagger. The constructor stores an ApiService provider,
 * and get() takes a value from it each time and hands it to newInstance, which calls the
 * view-model constructor.
 */
package com.aldazo.sales.ui.home;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskBadgeViewModel_Factory implements Factory<TaskBadgeViewModel> {
  private final Provider<ApiService> apiProvider;

  public TaskBadgeViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TaskBadgeViewModel get() {
    // The provider is consulted per call, so repeated get() calls return distinct view models.
    return newInstance(apiProvider.get());
  }

  public static TaskBadgeViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new TaskBadgeViewModel_Factory(apiProvider);
  }

  public static TaskBadgeViewModel newInstance(ApiService api) {
    return new TaskBadgeViewModel(api);
  }
}
