/*
 * Builds SettingsStore objects for Dagger from an injected Context provider. Each get call
 * resolves the Context and constructs a new SettingsStore through newInstance, and create wraps a
 * provider in a new factory.
 */
package com.aldazo.sales.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsStore_Factory implements Factory<SettingsStore> {
  private final Provider<Context> contextProvider;

  public SettingsStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsStore get() {
    return newInstance(contextProvider.get());
  }

  public static SettingsStore_Factory create(Provider<Context> contextProvider) {
    return new SettingsStore_Factory(contextProvider);
  }

  public static SettingsStore newInstance(Context context) {
    return new SettingsStore(context);
  }
}
