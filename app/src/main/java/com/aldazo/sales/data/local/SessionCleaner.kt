/*
 * Wipes local app state on the IO dispatcher. It stops the unique outbox sync work, empties every
 * database table, deletes the outbox files and then resets settings.
 */
package com.aldazo.sales.data.local

import android.content.Context
import androidx.work.WorkManager
import com.aldazo.sales.data.local.db.OrionDatabase
import com.aldazo.sales.data.sync.OutboxFileStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class SessionCleaner @Inject constructor(
    @ApplicationContext private val context: Context,
    private val db: OrionDatabase,
    private val fileStore: OutboxFileStore,
    private val settingsStore: SettingsStore,
) {
    // Earlier steps are best-effort; only the settings reset decides the result.
    suspend fun clearLocalData(): Result<Unit> = withContext(Dispatchers.IO) {
        // Cancelled first so the sync work is not left queued against the rows and files removed
        // below.
        runCatching { WorkManager.getInstance(context).cancelUniqueWork("orion_outbox_sync") }
        // Room's clearAllTables may not run on the main thread; withContext(Dispatchers.IO) keeps
        // it off that thread.
        runCatching { db.clearAllTables() }
        runCatching { fileStore.clearAll() }
        // As the last expression, this Result becomes the method's return value.
        runCatching { settingsStore.clear() }
    }
}
