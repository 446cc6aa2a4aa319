/*
 * Builds SyncScheduler for the dependency graph: create stores a Context provider, and get()
 * resolves the Context at call time and passes it to newInstance, so each get() returns a new
 * scheduler.
 */
package com.aldazo.sales.data.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncScheduler_Factory implements Factory<SyncScheduler> {
  private final Provider<Context> contextProvider;

  public SyncScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncScheduler get() {
    return newInstance(contextProvider.get());
  }

  public static SyncScheduler_Factory create(Provider<Context> contextProvider) {
    return new SyncScheduler_Factory(contextProvider);
  }

  public static SyncScheduler newInstance(Context context) {
    return new SyncScheduler(context);
  }
}
