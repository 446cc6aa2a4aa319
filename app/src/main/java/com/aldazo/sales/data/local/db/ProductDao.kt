/*
 * Room access to the cached product catalog; observeActive emits only rows with isActive set,
 * sorted by name.
 */
package com.aldazo.sales.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductDao {
    @Query("SELECT * FROM cached_product WHERE isActive = 1 ORDER BY name")
    fun observeActive(): Flow<List<CachedProduct>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(products: List<CachedProduct>)

    @Query("DELETE FROM cached_product")
    suspend fun clear()

    /**
     * clear and upsertAll run in one transaction, so observers never see the empty table between
     * them, and a failed insert rolls the clear back.
     */
    @Transaction
    suspend fun replaceAll(products: List<CachedProduct>) {
        clear()
        upsertAll(products)
    }
}
