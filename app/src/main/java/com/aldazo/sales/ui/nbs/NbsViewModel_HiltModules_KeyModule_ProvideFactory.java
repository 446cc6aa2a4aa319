/*
 * Supplies the KeyModule map value as a Dagger Factory: get() boxes the result of
 * KeyModule.provide(), which is always true.
 */
package com.aldazo.sales.ui.nbs;

import dagger.internal.Factory;

public final class NbsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NbsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class waits until create() is first called to build the single shared instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NbsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NbsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NbsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
