/*
 * Provides the KeyModule boolean for PushViewModel as a Dagger factory. get() boxes provide(),
 * which delegates to KeyModule.provide().
 */
package com.aldazo.sales.ui.push;

import dagger.internal.Factory;

public final class PushViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PushViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so the holder class creates one instance on first use and every
    // caller shares it.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PushViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PushViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PushViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
