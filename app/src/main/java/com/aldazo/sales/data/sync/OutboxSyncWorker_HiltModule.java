/*
 * Registers the OutboxSyncWorker assisted factory in a map keyed by the worker's fully qualified
 * class name.
 */
package com.aldazo.sales.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface OutboxSyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.aldazo.sales.data.sync.OutboxSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(OutboxSyncWorker_AssistedFactory factory);
}
