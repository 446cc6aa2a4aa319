/*
 * Supplies the boolean marker that KeyModule registers for CaseGroupViewModel, forwarding to the
 * module's static method. Only one instance of this factory exists.
 */
package com.aldazo.sales.ui.chat;

import dagger.internal.Factory;

public final class CaseGroupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CaseGroupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the instance on first access, with thread safety coming from class
    // initialization.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CaseGroupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CaseGroupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaseGroupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
