/*
 * Builds TaskViewModel instances for Dagger. Each get() call takes a TaskRepository from the
 * stored provider and passes it to newInstance, which constructs a new view model. create() wraps
 * a provider, and newInstance serves callers that already hold a repository.
 */
package com.aldazo.sales.ui.task;

import com.aldazo.sales.data.repository.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskViewModel_Factory implements Factory<TaskViewModel> {
  private final Provider<TaskRepository> repositoryProvider;

  public TaskViewModel_Factory(Provider<TaskRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TaskViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static TaskViewModel_Factory create(Provider<TaskRepository> repositoryProvider) {
    return new TaskViewModel_Factory(repositoryProvider);
  }

  public static TaskViewModel newInstance(TaskRepository repository) {
    return new TaskViewModel(repository);
  }
}
