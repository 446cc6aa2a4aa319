package com.aldazo.sales.di

import android.content.Context

import androidx.room.Room

import com.google.gson.Gson
import com.aldazo.sales.data.local.db.ALL_MIGRATIONS
import com.aldazo.sales.data.local.db.AttendanceDao
import com.aldazo.sales.data.local.db.OrionDatabase
import com.aldazo.sales.data.local.db.OutboxDao
import com.aldazo.sales.data.local.db.ProductDao
import com.aldazo.sales.data.local.db.VisitDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * One Room instance per process. Renaming "orion.db" would open a new, empty database and
     * leave the old file unread.
     */
    @Provides @Singleton
    fun provideDatabase(@ApplicationContext context: Context): OrionDatabase =
        Room.databaseBuilder(context, OrionDatabase::class.java, "orion.db")
            // Versioned migrations. No fallbackToDestructiveMigration
            // blanket: a missing migration surfaces as a crash rather
            // than silently wiping the DB.
            .addMigrations(*ALL_MIGRATIONS)
            // Downgrade (DB version > installed code) is the one case in
            // which the database is recreated.
            .fallbackToDestructiveMigrationOnDowngrade()
            .build()

    /**
     * Not scoped; each injection asks the singleton database for the DAO, so every DAO shares one
     * connection pool.
     */
    @Provides
    fun provideVisitDao(db: OrionDatabase): VisitDao = db.visitDao()

    @Provides
    fun provideAttendanceDao(db: OrionDatabase): AttendanceDao = db.attendanceDao()

    @Provides
    fun provideOutboxDao(db: OrionDatabase): OutboxDao = db.outboxDao()

    @Provides
    fun provideProductDao(db: OrionDatabase): ProductDao = db.productDao()

    /**
     * A single Gson instance is shared by every class that injects it.
     */
    @Provides @Singleton
    fun provideGson(): Gson = Gson()
}
