/*
 * WorkManager job that runs OutboxRepository.flush once: true ends the work as success, while
 * false or any thrown Exception asks WorkManager to retry under the request's backoff policy.
 */
package com.aldazo.sales.data.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** Flushes the offline outbox; retries when the flush fails or is incomplete. */
class OutboxSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val outbox: OutboxRepository
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = try {
        if (outbox.flush()) Result.success() else Result.retry()
    } catch (e: Exception) {
        Result.retry()
    }
}
