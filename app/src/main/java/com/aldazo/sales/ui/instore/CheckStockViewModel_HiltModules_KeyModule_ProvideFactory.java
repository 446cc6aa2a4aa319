/*
 * Exposes the CheckStockViewModel key flag as a Dagger Factory, whose get boxes the true from
 * KeyModule.provide into a Boolean.
 */
package com.aldazo.sales.ui.instore;

import dagger.internal.Factory;

public final class CheckStockViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CheckStockViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CheckStockViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when create first loads the holder class, and returned on every later create
     * call.
     */
    private static final CheckStockViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckStockViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
