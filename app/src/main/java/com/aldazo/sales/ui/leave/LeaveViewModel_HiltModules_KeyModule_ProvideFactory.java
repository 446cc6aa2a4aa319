/*
 * Supplies the constant true that KeyModule puts into the map under the LeaveViewModel class key;
 * get() and provide() both delegate to KeyModule.provide().
 */
package com.aldazo.sales.ui.leave;

import dagger.internal.Factory;

public final class LeaveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LeaveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LeaveViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers making the one shared instance until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final LeaveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LeaveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
