package com.aldazo.sales.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cache local de visitas para ver en offline.
 */
@Entity(tableName = "visits")
data class CachedVisit(
    @PrimaryKey val id: String,
    val status: String,
    val json: String, // visita serializada
    val cachedAt: Long,
)
