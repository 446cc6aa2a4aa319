/*
 * Serves the PresignViewModel key flag as a Dagger Factory, boxing the true from KeyModule.provide
 * into a Boolean.
 */
package com.aldazo.sales.ui.instore;

import dagger.internal.Factory;

public final class PresignViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PresignViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PresignViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when create first loads the holder, and shared by all callers afterwards.
     */
    private static final PresignViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PresignViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
