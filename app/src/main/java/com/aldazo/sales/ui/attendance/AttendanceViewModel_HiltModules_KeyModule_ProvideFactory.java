package com.aldazo.sales.ui.attendance;

import dagger.internal.Factory;

public final class AttendanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory has no state, so create always hands back one shared instance, built lazily on
   * first use.
   */
  public static AttendanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AttendanceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AttendanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AttendanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
