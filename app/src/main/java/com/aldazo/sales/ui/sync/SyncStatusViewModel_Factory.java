/*
 * Builds SyncStatusViewModel instances for Dagger: get draws an OutboxRepository from the held
 * provider on every call and passes it to newInstance, which calls the view model's constructor
 * directly.
 */
package com.aldazo.sales.ui.sync;

import com.aldazo.sales.data.sync.OutboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncStatusViewModel_Factory implements Factory<SyncStatusViewModel> {
  private final Provider<OutboxRepository> outboxProvider;

  public SyncStatusViewModel_Factory(Provider<OutboxRepository> outboxProvider) {
    this.outboxProvider = outboxProvider;
  }

  @Override
  public SyncStatusViewModel get() {
    // Drawing from the provider per call means its binding, not this factory, controls whether the
    // outbox is shared.
    return newInstance(outboxProvider.get());
  }

  public static SyncStatusViewModel_Factory create(Provider<OutboxRepository> outboxProvider) {
    return new SyncStatusViewModel_Factory(outboxProvider);
  }

  public static SyncStatusViewModel newInstance(OutboxRepository outbox) {
    return new SyncStatusViewModel(outbox);
  }
}
