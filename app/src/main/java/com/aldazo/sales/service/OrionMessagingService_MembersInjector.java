/*
 * Sets the PushTokenManager field of an existing OrionMessagingService from an injected provider.
 * injectMembers resolves the provider once per call and writes the result directly into the
 * service's field, which therefore cannot be private.
 */
package com.aldazo.sales.service;

import com.aldazo.sales.data.push.PushTokenManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrionMessagingService_MembersInjector implements MembersInjector<OrionMessagingService> {
  private final Provider<PushTokenManager> pushTokenManagerProvider;

  public OrionMessagingService_MembersInjector(
      Provider<PushTokenManager> pushTokenManagerProvider) {
    this.pushTokenManagerProvider = pushTokenManagerProvider;
  }

  public static MembersInjector<OrionMessagingService> create(
      Provider<PushTokenManager> pushTokenManagerProvider) {
    return new OrionMessagingService_MembersInjector(pushTokenManagerProvider);
  }

  @Override
  public void injectMembers(OrionMessagingService instance) {
    injectPushTokenManager(instance, pushTokenManagerProvider.get());
  }

  /**
   * A plain field write with no null check; it also lets callers set the field without an injector
   * instance.
   */
  public static void injectPushTokenManager(OrionMessagingService instance,
      PushTokenManager pushTokenManager) {
    instance.pushTokenManager = pushTokenManager;
  }
}
