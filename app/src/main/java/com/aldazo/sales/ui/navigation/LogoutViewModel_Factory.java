/*
 * Builds LogoutViewModel for Dagger from three providers: an auth repository, an outbox repository
 * and a push token manager. The public constructor and create() both just store them. Nothing is
 * fetched until get(), which pulls one value from each provider and passes them to newInstance,
 * where the LogoutViewModel constructor receives them in the same order.
 */
package com.aldazo.sales.ui.navigation;

import com.aldazo.sales.data.push.PushTokenManager;
import com.aldazo.sales.data.repository.AuthRepository;
import com.aldazo.sales.data.sync.OutboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutViewModel_Factory implements Factory<LogoutViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<OutboxRepository> outboxProvider;

  private final Provider<PushTokenManager> pushTokenManagerProvider;

  public LogoutViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<OutboxRepository> outboxProvider,
      Provider<PushTokenManager> pushTokenManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.outboxProvider = outboxProvider;
    this.pushTokenManagerProvider = pushTokenManagerProvider;
  }

  @Override
  public LogoutViewModel get() {
    // Values are fetched per call, in constructor order, so each get() returns a distinct
    // LogoutViewModel.
    return newInstance(authRepositoryProvider.get(), outboxProvider.get(), pushTokenManagerProvider.get());
  }

  public static LogoutViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<OutboxRepository> outboxProvider,
      Provider<PushTokenManager> pushTokenManagerProvider) {
    return new LogoutViewModel_Factory(authRepositoryProvider, outboxProvider, pushTokenManagerProvider);
  }

  /**
   * Static path for building the view model from dependencies that are already in hand, skipping
   * the providers.
   */
  public static LogoutViewModel newInstance(AuthRepository authRepository, OutboxRepository outbox,
      PushTokenManager pushTokenManager) {
    return new LogoutViewModel(authRepository, outbox, pushTokenManager);
  }
}
