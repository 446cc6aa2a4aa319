/*
 * Room schema migrations that take the local database from version 1 to 4 one step at a time.
 * ALL_MIGRATIONS gathers them in version order.
 */
package com.aldazo.sales.data.local.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** v1 → v2: agrega `localFilePath` al outbox. */
val MIGRATION_1_2 =
    object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `outbox` ADD COLUMN `localFilePath` TEXT")
        }
    }

/** v2 → v3: catálogo de productos cacheado en local. */
val MIGRATION_2_3 =
    object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Column names, types and NOT NULL flags must match CachedProduct, or Room's schema
            // check fails when the database opens. photoUrl is left out here because MIGRATION_3_4
            // adds it.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `cached_product` (" +
                    "`id` TEXT NOT NULL, " +
                    "`sku` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`unit` TEXT NOT NULL, " +
                    "`price` REAL NOT NULL, " +
                    "`category` TEXT NOT NULL, " +
                    "`isActive` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))",
            )
        }
    }

/** v3 → v4: agrega `photoUrl` al catálogo cacheado. */
val MIGRATION_3_4 =
    object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `cached_product` ADD COLUMN `photoUrl` TEXT")
        }
    }

/**
 * A version 2 database reaches version 4 by running MIGRATION_2_3 and then MIGRATION_3_4.
 */
val ALL_MIGRATIONS =
    arrayOf(
        MIGRATION_1_2,
        MIGRATION_2_3,
        MIGRATION_3_4,
    )
