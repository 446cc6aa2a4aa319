/*
 * Dagger factory for the KeyModule flag: get boxes the boolean that provide returns from
 * KeyModule.provide, and create always gives back one shared instance kept in InstanceHolder.
 */
package com.aldazo.sales.ui.task;

import dagger.internal.Factory;

public final class CreateTaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateTaskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateTaskViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder loads on the first create call, so this instance is built lazily.
     */
    private static final CreateTaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateTaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
