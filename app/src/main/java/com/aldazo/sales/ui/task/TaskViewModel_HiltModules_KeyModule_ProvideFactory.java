/*
 * Dagger factory for the KeyModule flag: get boxes provide's boolean, taken from
 * KeyModule.provide, and create returns the one instance stored in InstanceHolder.
 */
package com.aldazo.sales.ui.task;

import dagger.internal.Factory;

public final class TaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TaskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TaskViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder loads on the first create call, making the instance lazy.
     */
    private static final TaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
