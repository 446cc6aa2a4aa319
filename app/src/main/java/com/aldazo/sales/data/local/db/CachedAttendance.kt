package com.aldazo.sales.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cache local de marcaciones (clock-in/out). pending=true → optimista.
 */
@Entity(tableName = "attendances")
data class CachedAttendance(
    @PrimaryKey val id: String,
    val type: String,
    val json: String, // marcación serializada
    val pending: Boolean,
    val cachedAt: Long,
)
