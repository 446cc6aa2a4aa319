/*
 * Dagger factory for the KeyModule flag: get boxes the boolean returned by provide, which
 * delegates to KeyModule.provide, and create hands out one instance held in InstanceHolder.
 */
package com.aldazo.sales.ui.riwayat;

import dagger.internal.Factory;

public final class RiwayatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RiwayatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RiwayatViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is first loaded on the first create call, so the single instance is made
     * lazily.
     */
    private static final RiwayatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RiwayatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
