/*
 * Supplies the ProductDao to the dependency graph: create stores the database provider, and get()
 * resolves OrionDatabase at call time and asks the module for its DAO. Nothing is cached here, so
 * each get() calls the module again.
 */
package com.aldazo.sales.di;

import com.aldazo.sales.data.local.db.OrionDatabase;
import com.aldazo.sales.data.local.db.ProductDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the ProductDao taken from the injected OrionDatabase.
 */
public final class DatabaseModule_ProvideProductDaoFactory implements Factory<ProductDao> {
  private final Provider<OrionDatabase> dbProvider;

  public DatabaseModule_ProvideProductDaoFactory(Provider<OrionDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ProductDao get() {
    return provideProductDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideProductDaoFactory create(Provider<OrionDatabase> dbProvider) {
    return new DatabaseModule_ProvideProductDaoFactory(dbProvider);
  }

  public static ProductDao provideProductDao(OrionDatabase db) {
    // A null from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideProductDao(db));
  }
}
