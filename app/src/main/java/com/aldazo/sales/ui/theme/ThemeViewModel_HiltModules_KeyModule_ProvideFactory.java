/*
 * Exposes the Boolean from ThemeViewModel_HiltModules.KeyModule.provide() as a Dagger Factory.
 * create() always returns one shared instance kept in a nested holder class, which the JVM
 * initializes on first access. get() boxes the result on each call.
 */
package com.aldazo.sales.ui.theme;

import dagger.internal.Factory;

public final class ThemeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ThemeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ThemeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ThemeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThemeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
