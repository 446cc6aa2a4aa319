/*
 * Supplies the OutboxDao to the dependency graph: create stores the database provider, and get()
 * resolves OrionDatabase at call time and asks the module for its DAO. Nothing is cached here, so
 * each get() calls the module again.
 */
package com.aldazo.sales.di;

import com.aldazo.sales.data.local.db.OrionDatabase;
import com.aldazo.sales.data.local.db.OutboxDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the OutboxDao taken from the injected OrionDatabase.
 */
public final class DatabaseModule_ProvideOutboxDaoFactory implements Factory<OutboxDao> {
  private final Provider<OrionDatabase> dbProvider;

  public DatabaseModule_ProvideOutboxDaoFactory(Provider<OrionDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public OutboxDao get() {
    return provideOutboxDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideOutboxDaoFactory create(Provider<OrionDatabase> dbProvider) {
    return new DatabaseModule_ProvideOutboxDaoFactory(dbProvider);
  }

  public static OutboxDao provideOutboxDao(OrionDatabase db) {
    // A null from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideOutboxDao(db));
  }
}
