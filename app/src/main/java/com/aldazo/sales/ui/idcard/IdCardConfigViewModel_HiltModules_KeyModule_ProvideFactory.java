/*
 * Serves the IdCardConfigViewModel key flag as a Dagger Factory, boxing the true returned by
 * KeyModule.provide into a Boolean.
 */
package com.aldazo.sales.ui.idcard;

import dagger.internal.Factory;

public final class IdCardConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IdCardConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IdCardConfigViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class loads on the first create call, so every caller shares one instance without
     * explicit locking.
     */
    private static final IdCardConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IdCardConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
