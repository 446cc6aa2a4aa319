/*
 * Supplies the KompetitorViewModel key flag as a Dagger Factory, whose get boxes the true from
 * KeyModule.provide into a Boolean.
 */
package com.aldazo.sales.ui.instore;

import dagger.internal.Factory;

public final class KompetitorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KompetitorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KompetitorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when create first loads the holder, and shared by all later create calls without
     * explicit synchronization.
     */
    private static final KompetitorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KompetitorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
