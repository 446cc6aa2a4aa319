/*
 * Builds LeaveViewModel for Dagger. The constructor only stores a LeaveRepository provider; each
 * get() pulls a repository from it and passes it to newInstance, which calls the view model
 * constructor.
 */
package com.aldazo.sales.ui.leave;

import com.aldazo.sales.data.repository.LeaveRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaveViewModel_Factory implements Factory<LeaveViewModel> {
  private final Provider<LeaveRepository> repositoryProvider;

  public LeaveViewModel_Factory(Provider<LeaveRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LeaveViewModel get() {
    // The repository is fetched here at build time, not when the factory is created, so every call
    // yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static LeaveViewModel_Factory create(Provider<LeaveRepository> repositoryProvider) {
    return new LeaveViewModel_Factory(repositoryProvider);
  }

  public static LeaveViewModel newInstance(LeaveRepository repository) {
    return new LeaveViewModel(repository);
  }
}
