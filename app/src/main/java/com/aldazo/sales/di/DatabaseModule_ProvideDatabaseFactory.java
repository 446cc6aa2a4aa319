/*
 * Opens the database for the dependency graph: create stores the Context provider, and get()
 * resolves the Context at call time and passes it to the module's provideDatabase. get() calls the
 * module every time; this factory keeps nothing.
 */
package com.aldazo.sales.di;

import android.content.Context;

import com.aldazo.sales.data.local.db.OrionDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Opens the Room database from the application context.
 */
public final class DatabaseModule_ProvideDatabaseFactory implements Factory<OrionDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OrionDatabase get() {
    return provideDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  public static OrionDatabase provideDatabase(Context context) {
    // A null from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
  }
}
