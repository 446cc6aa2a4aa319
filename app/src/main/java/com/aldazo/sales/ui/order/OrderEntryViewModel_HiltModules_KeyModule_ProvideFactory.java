/*
 * Exposes the KeyModule map value as a Dagger Factory: get() and the static provide() both defer
 * to KeyModule.provide(), which returns true.
 */
package com.aldazo.sales.ui.order;

import dagger.internal.Factory;

public final class OrderEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created lazily and held by the nested holder class.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderEntryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OrderEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
