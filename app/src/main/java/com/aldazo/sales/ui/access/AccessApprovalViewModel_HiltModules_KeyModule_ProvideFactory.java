/*
 * Supplies KeyModule's boolean for AccessApprovalViewModel as a Dagger Factory: get boxes the
 * result of the static provide, which forwards to KeyModule.provide, and create hands out one
 * shared instance held in InstanceHolder.
 */
package com.aldazo.sales.ui.access;

import dagger.internal.Factory;

public final class AccessApprovalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccessApprovalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccessApprovalViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AccessApprovalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccessApprovalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
