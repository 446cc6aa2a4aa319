package com.aldazo.sales.data.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Schedules [OutboxSyncWorker] as the unique work SessionCleaner cancels on logout. */
@Singleton
class SyncScheduler @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Runs a flush once the network is up. A request made while a flush runs is chained after it,
     * so a running replay is never cut off and the new entries still get their pass.
     */
    fun requestSync() {
        val request = OneTimeWorkRequestBuilder<OutboxSyncWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork("orion_outbox_sync", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
