/*
 * Creates LocationHelper for the dependency graph: each get reads a Context from the held provider
 * and passes it to newInstance, so every call builds a new helper.
 */
package com.aldazo.sales.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationHelper_Factory implements Factory<LocationHelper> {
  private final Provider<Context> contextProvider;

  public LocationHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationHelper get() {
    return newInstance(contextProvider.get());
  }

  public static LocationHelper_Factory create(Provider<Context> contextProvider) {
    return new LocationHelper_Factory(contextProvider);
  }

  public static LocationHelper newInstance(Context context) {
    return new LocationHelper(context);
  }
}
