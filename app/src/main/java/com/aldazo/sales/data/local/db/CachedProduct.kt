package com.aldazo.sales.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Catálogo de productos cacheado en local para uso offline.
 */
@Entity(tableName = "cached_product")
data class CachedProduct(
    @PrimaryKey val id: String,
    val sku: String,
    val name: String,
    val unit: String,
    val price: Double,
    val category: String,
    val isActive: Boolean,
    val photoUrl: String? = null,
)
