/*
 * Supplies TrackingViewModel's KeyModule map value through a Dagger factory. get and provide both
 * delegate to KeyModule.provide, so they always yield true.
 */
package com.aldazo.sales.ui.tracking;

import dagger.internal.Factory;

public final class TrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get(
      ) {
    return provide();
  }

  public static TrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrackingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single shared instance only when create first reads it, because
   * the JVM initialises the holder once, on first use.
   */
  private static final class InstanceHolder {
    private static final TrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
