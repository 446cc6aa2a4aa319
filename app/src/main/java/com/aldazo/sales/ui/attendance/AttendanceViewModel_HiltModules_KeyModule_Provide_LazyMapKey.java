/*
 * Keeps the KeyModule map key's class name as a string, beside a field typed by that class.
 */
package com.aldazo.sales.ui.attendance;

public final class AttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AttendanceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.attendance.AttendanceViewModel";
}
