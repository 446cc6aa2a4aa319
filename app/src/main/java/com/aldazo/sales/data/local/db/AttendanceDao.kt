/*
 * Room access to the attendances cache: a Flow of all rows, newest cachedAt first, and inserts
 * that replace any row with the same id.
 */
package com.aldazo.sales.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AttendanceDao {
    @Query("SELECT * FROM attendances ORDER BY cachedAt DESC")
    fun observeAll(): Flow<List<CachedAttendance>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(att: CachedAttendance)

    @Query("DELETE FROM attendances WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Only rows with pending = 0 are removed, so a refresh can drop confirmed entries without
     * losing optimistic ones that are still unsent.
     */
    @Query("DELETE FROM attendances WHERE pending = 0")
    suspend fun clearConfirmed()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<CachedAttendance>)
}
