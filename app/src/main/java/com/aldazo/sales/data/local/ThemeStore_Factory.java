/*
 * Builds ThemeStore objects for Dagger from an injected Context provider. Each get call resolves
 * the Context and constructs a new ThemeStore through newInstance, and create wraps a provider in
 * a new factory.
 */
package com.aldazo.sales.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeStore_Factory implements Factory<ThemeStore> {
  private final Provider<Context> contextProvider;

  public ThemeStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ThemeStore get() {
    return newInstance(contextProvider.get());
  }

  public static ThemeStore_Factory create(Provider<Context> contextProvider) {
    return new ThemeStore_Factory(contextProvider);
  }

  public static ThemeStore newInstance(Context context) {
    return new ThemeStore(context);
  }
}
