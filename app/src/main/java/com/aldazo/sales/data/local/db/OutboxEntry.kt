package com.aldazo.sales.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Mutaciones offline pendientes de envío al servidor.
 */
@Entity(tableName = "outbox")
data class OutboxEntry(
    @PrimaryKey val clientUuid: String,
    val type: String,
    val payloadJson: String, // request serializado
    val targetId: String?,
    val createdAt: Long,
    val attempts: Int = 0,
    val lastError: String? = null,
    val localFilePath: String? = null, // path local del archivo adjunto
)
