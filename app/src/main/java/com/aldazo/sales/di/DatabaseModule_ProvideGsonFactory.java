/*
 * Takes no dependencies: create hands back the one factory kept in InstanceHolder, while get()
 * still calls the module for Gson each time.
 */
package com.aldazo.sales.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the shared Gson; the factory itself is a single instance.
 */
public final class DatabaseModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static DatabaseModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideGson());
  }

  /**
   * Loaded only on first use; class initialisation makes that one instance thread-safe.
   */
  private static final class InstanceHolder {
    private static final DatabaseModule_ProvideGsonFactory INSTANCE = new DatabaseModule_ProvideGsonFactory();
  }
}
