/*
 * Exposes the KeyModule boolean for PerformanceViewModel as a Dagger factory. get() boxes the
 * result of provide(), which delegates to KeyModule.provide().
 */
package com.aldazo.sales.ui.performance;

import dagger.internal.Factory;

public final class PerformanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PerformanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so the holder class creates one shared instance on first access
    // and every caller reuses it.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PerformanceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PerformanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PerformanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
