/*
 * Builds AppUpdateViewModel objects for Dagger: get pulls an AppUpdateManager from the stored
 * provider on each call and passes it to newInstance. newInstance calls the constructor, so every
 * call returns a new view model.
 */
package com.aldazo.sales.ui.update;

import com.aldazo.sales.data.update.AppUpdateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateViewModel_Factory implements Factory<AppUpdateViewModel> {
  private final Provider<AppUpdateManager> managerProvider;

  public AppUpdateViewModel_Factory(Provider<AppUpdateManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public AppUpdateViewModel get() {
    return newInstance(managerProvider.get());
  }

  public static AppUpdateViewModel_Factory create(Provider<AppUpdateManager> managerProvider) {
    return new AppUpdateViewModel_Factory(managerProvider);
  }

  public static AppUpdateViewModel newInstance(AppUpdateManager manager) {
    return new AppUpdateViewModel(manager);
  }
}
