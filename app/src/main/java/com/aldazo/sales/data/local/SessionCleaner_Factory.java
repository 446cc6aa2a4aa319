/*
 * Dagger factory for SessionCleaner, which needs a Context, the OrionDatabase, the outbox file
 * store and the settings store. create and the constructor only keep the four providers, so
 * nothing is resolved until get is called. Each get then builds a new SessionCleaner.
 */
package com.aldazo.sales.data.local;

import android.content.Context;

import com.aldazo.sales.data.local.db.OrionDatabase;
import com.aldazo.sales.data.sync.OutboxFileStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionCleaner_Factory implements Factory<SessionCleaner> {
  private final Provider<Context> contextProvider;

  private final Provider<OrionDatabase> dbProvider;

  private final Provider<OutboxFileStore> fileStoreProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public SessionCleaner_Factory(Provider<Context> contextProvider,
      Provider<OrionDatabase> dbProvider, Provider<OutboxFileStore> fileStoreProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public SessionCleaner get() {
    // Providers are resolved in constructor order: context, database, file store, settings. If one
    // throws, no cleaner is built.
    return newInstance(contextProvider.get(), dbProvider.get(), fileStoreProvider.get(), settingsStoreProvider.get());
  }

  public static SessionCleaner_Factory create(Provider<Context> contextProvider,
      Provider<OrionDatabase> dbProvider, Provider<OutboxFileStore> fileStoreProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new SessionCleaner_Factory(contextProvider, dbProvider, fileStoreProvider, settingsStoreProvider);
  }

  public static SessionCleaner newInstance(Context context, OrionDatabase db,
      OutboxFileStore fileStore, SettingsStore settingsStore) {
    return new SessionCleaner(context, db, fileStore, settingsStore);
  }
}
