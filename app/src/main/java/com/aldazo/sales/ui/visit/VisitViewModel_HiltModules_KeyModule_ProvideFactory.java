/*
 * Supplies VisitViewModel's KeyModule map value through a Dagger factory. get and provide both
 * delegate to KeyModule.provide, so they always yield true.
 */
package com.aldazo.sales.ui.visit;

import dagger.internal.Factory;

public final class VisitViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get(
      ) {
    return provide();
  }

  public static VisitViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VisitViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single shared instance only when create first reads it, because
   * the JVM initialises the holder once.
   */
  private static final class InstanceHolder {
    private static final VisitViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VisitViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
