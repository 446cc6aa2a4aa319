/*
 * Builds OutboxSyncWorker instances by combining a Context and WorkerParameters supplied on each
 * call with an OutboxRepository taken from the held provider.
 */
package com.aldazo.sales.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class OutboxSyncWorker_Factory {
  private final Provider<OutboxRepository> outboxProvider;

  public OutboxSyncWorker_Factory(Provider<OutboxRepository> outboxProvider) {
    this.outboxProvider = outboxProvider;
  }

  /**
   * This is not a no-argument Dagger Factory, because get() needs the caller's context and
   * parameters. The repository is resolved again on each call.
   */
  public OutboxSyncWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, outboxProvider.get());
  }

  public static OutboxSyncWorker_Factory create(Provider<OutboxRepository> outboxProvider) {
    return new OutboxSyncWorker_Factory(outboxProvider);
  }

  public static OutboxSyncWorker newInstance(Context appContext, WorkerParameters params,
      OutboxRepository outbox) {
    return new OutboxSyncWorker(appContext, params, outbox);
  }
}
