package com.aldazo.sales.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Base de datos local Room con tablas: outbox, attendances, visits, cached_product.
 */
@Database(
    entities = [OutboxEntry::class, CachedAttendance::class, CachedVisit::class, CachedProduct::class],
    version = 4,
    exportSchema = false,
)
/**
 * Changing any entity needs a higher version and a matching Migration in ALL_MIGRATIONS.
 */
abstract class OrionDatabase : RoomDatabase() {
    abstract fun outboxDao(): OutboxDao
    abstract fun attendanceDao(): AttendanceDao
    abstract fun visitDao(): VisitDao
    abstract fun productDao(): ProductDao
}
