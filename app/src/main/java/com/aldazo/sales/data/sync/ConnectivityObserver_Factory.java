/*
 * Builds ConnectivityObserver instances for Dagger from an Android Context and a SyncScheduler.
 * get() resolves both providers and passes them to newInstance, which calls the constructor.
 */
package com.aldazo.sales.data.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityObserver_Factory implements Factory<ConnectivityObserver> {
  private final Provider<Context> contextProvider;

  private final Provider<SyncScheduler> schedulerProvider;

  public ConnectivityObserver_Factory(Provider<Context> contextProvider,
      Provider<SyncScheduler> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ConnectivityObserver get() {
    // The Context is resolved before the scheduler, and both are fetched anew on each call. This
    // factory keeps no instance, so every get() yields a separate observer.
    return newInstance(contextProvider.get(), schedulerProvider.get());
  }

  public static ConnectivityObserver_Factory create(Provider<Context> contextProvider,
      Provider<SyncScheduler> schedulerProvider) {
    return new ConnectivityObserver_Factory(contextProvider, schedulerProvider);
  }

  public static ConnectivityObserver newInstance(Context context, SyncScheduler scheduler) {
    return new ConnectivityObserver(context, scheduler);
  }
}
