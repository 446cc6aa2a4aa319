/*
 * Declares the assisted factory through which Hilt creates an OutboxSyncWorker using a Context and
 * WorkerParameters supplied at runtime.
 */
package com.aldazo.sales.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface OutboxSyncWorker_AssistedFactory extends WorkerAssistedFactory<OutboxSyncWorker> {
}
