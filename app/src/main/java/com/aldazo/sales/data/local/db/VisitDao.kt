package com.aldazo.sales.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface VisitDao {

    @Query("SELECT * FROM visits ORDER BY cachedAt ASC")
    fun observeAll(): Flow<List<CachedVisit>>

    @Query("SELECT * FROM visits WHERE id = :id LIMIT 1")
    suspend fun findById(id: String): CachedVisit?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(visits: List<CachedVisit>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(visit: CachedVisit)

    // Hapus kunjungan yang id-nya tidak ada di keepIds
    @Query("DELETE FROM visits WHERE id NOT IN (:keepIds)")
    suspend fun deleteNotIn(keepIds: List<String>)

    @Query("DELETE FROM visits")
    suspend fun clear()

    /** Hapus yang tidak ada di keepIds (atau semuanya bila keepIds kosong), lalu simpan yang terbaru. */
    @Transaction
    suspend fun replaceWithToday(fresh: List<CachedVisit>, keepIds: List<String>) {
        // An empty keepIds means nothing is kept, so the whole table is cleared rather than
        // running NOT IN on an empty list.
        if (keepIds.isEmpty()) clear() else deleteNotIn(keepIds)
        // Runs in the same transaction as the delete, and fresh rows replace any kept rows with
        // the same id.
        upsertAll(fresh)
    }
}
