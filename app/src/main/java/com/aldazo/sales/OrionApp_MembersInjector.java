/*
 * Fills OrionApp's three injected fields, the worker factory, connectivity observer and sync
 * scheduler, from providers passed in at creation. injectMembers calls each provider's get() once
 * per call and hands the results to the static inject methods in that order.
 */
package com.aldazo.sales;

import androidx.hilt.work.HiltWorkerFactory;

import com.aldazo.sales.data.sync.ConnectivityObserver;
import com.aldazo.sales.data.sync.SyncScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrionApp_MembersInjector implements MembersInjector<OrionApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<SyncScheduler> syncSchedulerProvider;

  public OrionApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<SyncScheduler> syncSchedulerProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
  }

  public static MembersInjector<OrionApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<SyncScheduler> syncSchedulerProvider) {
    return new OrionApp_MembersInjector(workerFactoryProvider, connectivityObserverProvider, syncSchedulerProvider);
  }

  /**
   * There is no null check here: whatever a provider returns, including null, is stored as is.
   */
  @Override
  public void injectMembers(OrionApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectConnectivityObserver(instance, connectivityObserverProvider.get());
    injectSyncScheduler(instance, syncSchedulerProvider.get());
  }

  /**
   * These static setters write the fields directly, so those fields must stay visible from this
   * package; a component can call one of them alone without building an injector.
   */
  public static void injectWorkerFactory(OrionApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectConnectivityObserver(OrionApp instance,
      ConnectivityObserver connectivityObserver) {
    instance.connectivityObserver = connectivityObserver;
  }

  public static void injectSyncScheduler(OrionApp instance, SyncScheduler syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }
}
