/*
 * Supplies KeyModule's Boolean map entry as a Dagger Factory. create() hands out one shared
 * instance, and get() boxes the result of provide(), which delegates to KeyModule.provide() and so
 * yields true.
 */
package com.aldazo.sales.ui.components;

import dagger.internal.Factory;

public final class CreateGateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateGateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateGateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom defers building INSTANCE until create() first touches it, and JVM class
   * initialization runs that construction once.
   */
  private static final class InstanceHolder {
    private static final CreateGateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateGateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
