/*
 * Supplies OutboxFileStore objects to Dagger, each built from an Android Context obtained from the
 * held provider.
 */
package com.aldazo.sales.data.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutboxFileStore_Factory implements Factory<OutboxFileStore> {
  private final Provider<Context> contextProvider;

  public OutboxFileStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OutboxFileStore get() {
    // Nothing is cached here: each get() asks the provider for a Context and constructs a new
    // store around it.
    return newInstance(contextProvider.get());
  }

  public static OutboxFileStore_Factory create(Provider<Context> contextProvider) {
    return new OutboxFileStore_Factory(contextProvider);
  }

  public static OutboxFileStore newInstance(Context context) {
    return new OutboxFileStore(context);
  }
}
