/*
 * Supplies the AttendanceDao to the dependency graph: create stores the database provider, and
 * get() resolves OrionDatabase at call time and asks the module for its DAO. Nothing is cached
 * here, so each get() calls the module again.
 */
package com.aldazo.sales.di;

import com.aldazo.sales.data.local.db.AttendanceDao;
import com.aldazo.sales.data.local.db.OrionDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the AttendanceDao taken from the injected OrionDatabase.
 */
public final class DatabaseModule_ProvideAttendanceDaoFactory implements Factory<AttendanceDao> {
  private final Provider<OrionDatabase> dbProvider;

  public DatabaseModule_ProvideAttendanceDaoFactory(Provider<OrionDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AttendanceDao get() {
    return provideAttendanceDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideAttendanceDaoFactory create(Provider<OrionDatabase> dbProvider) {
    return new DatabaseModule_ProvideAttendanceDaoFactory(dbProvider);
  }

  public static AttendanceDao provideAttendanceDao(OrionDatabase db) {
    // A null from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAttendanceDao(db));
  }
}
