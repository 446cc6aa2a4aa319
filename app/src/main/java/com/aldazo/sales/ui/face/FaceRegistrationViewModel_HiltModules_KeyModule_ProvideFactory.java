/*
 * Exposes KeyModule's Boolean map entry as a Dagger Factory. create() returns a single shared
 * instance, and get() boxes what provide() returns; provide() forwards to KeyModule.provide(),
 * which returns true.
 */
package com.aldazo.sales.ui.face;

import dagger.internal.Factory;

public final class FaceRegistrationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaceRegistrationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FaceRegistrationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built only when create() first loads this holder, and JVM class initialization
   * guarantees a single construction.
   */
  private static final class InstanceHolder {
    private static final FaceRegistrationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaceRegistrationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
