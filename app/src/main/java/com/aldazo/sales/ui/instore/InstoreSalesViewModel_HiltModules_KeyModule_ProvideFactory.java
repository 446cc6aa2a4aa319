/*
 * Provides the InstoreSalesViewModel key flag as a Dagger Factory, boxing the true from
 * KeyModule.provide into a Boolean on each get.
 */
package com.aldazo.sales.ui.instore;

import dagger.internal.Factory;

public final class InstoreSalesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InstoreSalesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InstoreSalesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder idiom defers creating this single instance until create first runs, and class
     * loading makes that step thread-safe.
     */
    private static final InstoreSalesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InstoreSalesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
