/*
 * Dagger factory for PosmDraftStore. Each get resolves a Context from its provider and constructs
 * a new store with it. newInstance does the same from a Context already in hand.
 */
package com.aldazo.sales.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosmDraftStore_Factory implements Factory<PosmDraftStore> {
  private final Provider<Context> contextProvider;

  public PosmDraftStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PosmDraftStore get() {
    return newInstance(contextProvider.get());
  }

  public static PosmDraftStore_Factory create(Provider<Context> contextProvider) {
    return new PosmDraftStore_Factory(contextProvider);
  }

  public static PosmDraftStore newInstance(Context context) {
    return new PosmDraftStore(context);
  }
}
