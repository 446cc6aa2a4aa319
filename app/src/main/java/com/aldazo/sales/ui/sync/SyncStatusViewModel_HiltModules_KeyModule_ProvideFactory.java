/*
 * Dagger factory for the KeyModule flag: get boxes the boolean from provide, which delegates to
 * KeyModule.provide, and create always returns the same instance kept in InstanceHolder.
 */
package com.aldazo.sales.ui.sync;

import dagger.internal.Factory;

public final class SyncStatusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SyncStatusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SyncStatusViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Loading the holder class only on the first create call makes this single instance lazy.
     */
    private static final SyncStatusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SyncStatusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
