/*
 * Keeps the BindsModule map key's class name as a string, beside a field typed by that class.
 */
package com.aldazo.sales.ui.attendance;

public final class AttendanceHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AttendanceHistoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.attendance.AttendanceHistoryViewModel";
}
