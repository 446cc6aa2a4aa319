/*
 * Room access to the outbox queue of pending mutations, read oldest createdAt first, either as a
 * Flow or as a one-time list. Rows are keyed by clientUuid: upsert replaces a row with the same
 * key, markAttempt stores a try count and error, resetAttempts clears them, and delete removes the
 * entry.
 */
package com.aldazo.sales.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface OutboxDao {
    @Query("SELECT * FROM outbox ORDER BY createdAt ASC")
    fun observeAll(): Flow<List<OutboxEntry>>

    @Query("SELECT * FROM outbox ORDER BY createdAt ASC")
    suspend fun all(): List<OutboxEntry>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entry: OutboxEntry)

    @Query("DELETE FROM outbox WHERE clientUuid = :clientUuid")
    suspend fun delete(clientUuid: String)

    /**
     * The attempts value is stored as given, not incremented, so the caller must pass the new
     * count.
     */
    @Query("UPDATE outbox SET attempts = :attempts, lastError = :lastError WHERE clientUuid = :clientUuid")
    suspend fun markAttempt(
        clientUuid: String,
        attempts: Int,
        lastError: String?,
    )

    @Query("UPDATE outbox SET attempts = 0, lastError = NULL WHERE clientUuid = :clientUuid")
    suspend fun resetAttempts(clientUuid: String)

    @Query("SELECT COUNT(*) FROM outbox")
    fun observeCount(): Flow<Int>

    @Query("SELECT COUNT(*) FROM outbox")
    suspend fun count(): Int
}
