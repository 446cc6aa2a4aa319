/*
 * Exposes the PosmViewModel key flag as a Dagger Factory, boxing the true from KeyModule.provide
 * into a Boolean.
 */
package com.aldazo.sales.ui.instore;

import dagger.internal.Factory;

public final class PosmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PosmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PosmViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when create first loads the holder, and then reused by every call.
     */
    private static final PosmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PosmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
