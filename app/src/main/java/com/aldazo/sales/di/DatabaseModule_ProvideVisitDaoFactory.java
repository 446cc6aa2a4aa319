/*
 * Obtains the VisitDao from an injected OrionDatabase through DatabaseModule.provideVisitDao. Each
 * get() first resolves the database provider, then asks the module for the DAO, and a null DAO
 * raises NullPointerException.
 */
package com.aldazo.sales.di;

import com.aldazo.sales.data.local.db.OrionDatabase;
import com.aldazo.sales.data.local.db.VisitDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideVisitDaoFactory implements Factory<VisitDao> {
  private final Provider<OrionDatabase> dbProvider;

  public DatabaseModule_ProvideVisitDaoFactory(Provider<OrionDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public VisitDao get() {
    return provideVisitDao(dbProvider.get());
  }

  /**
   * create() performs no lookups; the database is not touched until get() runs.
   */
  public static DatabaseModule_ProvideVisitDaoFactory create(Provider<OrionDatabase> dbProvider) {
    return new DatabaseModule_ProvideVisitDaoFactory(dbProvider);
  }

  public static VisitDao provideVisitDao(OrionDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideVisitDao(db));
  }
}
