/*
 * Builds PushViewModel instances for Dagger from one PushTokenManager provider. get() reads the
 * provider and passes the result to newInstance, which calls the constructor. create() wraps a
 * provider in a new factory.
 */
package com.aldazo.sales.ui.push;

import com.aldazo.sales.data.push.PushTokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushViewModel_Factory implements Factory<PushViewModel> {
  private final Provider<PushTokenManager> pushTokenManagerProvider;

  public PushViewModel_Factory(Provider<PushTokenManager> pushTokenManagerProvider) {
    this.pushTokenManagerProvider = pushTokenManagerProvider;
  }

  @Override
  public PushViewModel get() {
    // Every call reads the provider and returns a new view model, because this factory keeps
    // nothing between calls.
    return newInstance(pushTokenManagerProvider.get());
  }

  public static PushViewModel_Factory create(Provider<PushTokenManager> pushTokenManagerProvider) {
    return new PushViewModel_Factory(pushTokenManagerProvider);
  }

  public static PushViewModel newInstance(PushTokenManager pushTokenManager) {
    return new PushViewModel(pushTokenManager);
  }
}
