/*
 * Supplies the plain OkHttpClient from AppModule through one shared factory object that has no
 * dependencies.
 */
package com.aldazo.sales.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideBareOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideBareOkHttpClient();
  }

  public static AppModule_ProvideBareOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideBareOkHttpClient() {
    // Throws NullPointerException if the module method returns null, so injection fails here and
    // not later at first use.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBareOkHttpClient());
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so every caller gets the
   * same field-less factory.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideBareOkHttpClientFactory INSTANCE = new AppModule_ProvideBareOkHttpClientFactory();
  }
}
