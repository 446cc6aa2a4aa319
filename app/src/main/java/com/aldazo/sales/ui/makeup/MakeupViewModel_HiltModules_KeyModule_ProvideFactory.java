/*
 * Supplies the constant true that KeyModule puts into the map under the MakeupViewModel class key;
 * get() and provide() both delegate to KeyModule.provide().
 */
package com.aldazo.sales.ui.makeup;

import dagger.internal.Factory;

public final class MakeupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MakeupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MakeupViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers making the one shared instance until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final MakeupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MakeupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
