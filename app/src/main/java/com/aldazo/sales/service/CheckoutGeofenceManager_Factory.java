/*
 * Constructs CheckoutGeofenceManager objects from an Android Context supplied by a provider.
 */
package com.aldazo.sales.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutGeofenceManager_Factory implements Factory<CheckoutGeofenceManager> {
  private final Provider<Context> contextProvider;

  public CheckoutGeofenceManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckoutGeofenceManager get() {
    // The Context is fetched at call time and a new manager is built on every get(); newInstance
    // allows the same construction without a provider.
    return newInstance(contextProvider.get());
  }

  public static CheckoutGeofenceManager_Factory create(Provider<Context> contextProvider) {
    return new CheckoutGeofenceManager_Factory(contextProvider);
  }

  public static CheckoutGeofenceManager newInstance(Context context) {
    return new CheckoutGeofenceManager(context);
  }
}
