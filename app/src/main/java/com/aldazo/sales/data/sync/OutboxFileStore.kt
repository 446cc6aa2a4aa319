/*
 * Copies queued photos into an outbox folder under the app's files directory, named by client UUID
 * or by any caller key as <name>.jpg, overwriting an earlier copy with that name. Both persist
 * methods return the absolute path that delete later takes; copy errors propagate to the caller.
 * delete ignores null or blank paths and failures, and clearAll empties the folder.
 */
package com.aldazo.sales.data.sync

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/** Copies queued photo bytes into app-private storage. */
@Singleton
class OutboxFileStore @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Created on first use; mkdirs does nothing when the folder already exists.
     */
    private val dir: File by lazy { File(context.filesDir, "outbox").apply { mkdirs() } }

    fun persist(src: File, clientUuid: String): String {
        val dest = File(dir, "$clientUuid.jpg")
        src.copyTo(dest, overwrite = true)
        return dest.absolutePath
    }

    fun persistKeyed(src: File, key: String): String {
        val dest = File(dir, "$key.jpg")
        src.copyTo(dest, overwrite = true)
        return dest.absolutePath
    }

    fun delete(path: String?) {
        if (path.isNullOrBlank()) return
        runCatching { File(path).delete() }
    }

    fun clearAll() {
        runCatching { dir.listFiles()?.forEach { it.delete() } }
    }
}
