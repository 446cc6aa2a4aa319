/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean, so get() always yields true for the
 * NewOutletViewModel key.
 */
package com.aldazo.sales.ui.outlet;

import dagger.internal.Factory;

public final class NewOutletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewOutletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out a single instance, built on first use through the holder class's static
    // initializer.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewOutletViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NewOutletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewOutletViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
