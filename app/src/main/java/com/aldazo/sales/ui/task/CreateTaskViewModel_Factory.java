/*
 * Builds CreateTaskViewModel instances for Dagger: get takes a TaskRepository from the held
 * provider on each call and hands it to newInstance, which runs the view model's constructor.
 */
package com.aldazo.sales.ui.task;

import com.aldazo.sales.data.repository.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTaskViewModel_Factory implements Factory<CreateTaskViewModel> {
  private final Provider<TaskRepository> repoProvider;

  public CreateTaskViewModel_Factory(Provider<TaskRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CreateTaskViewModel get() {
    // The repository is requested per call, so its sharing across view models depends on the
    // provider's binding.
    return newInstance(repoProvider.get());
  }

  public static CreateTaskViewModel_Factory create(Provider<TaskRepository> repoProvider) {
    return new CreateTaskViewModel_Factory(repoProvider);
  }

  public static CreateTaskViewModel newInstance(TaskRepository repo) {
    return new CreateTaskViewModel(repo);
  }
}
