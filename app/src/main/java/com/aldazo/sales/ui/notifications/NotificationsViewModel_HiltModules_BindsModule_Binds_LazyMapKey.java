/*
 * Holds the fully qualified NotificationsViewModel class name, which names the BindsModule map key
 * as a string.
 */
package com.aldazo.sales.ui.notifications;

public final class NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.notifications.NotificationsViewModel";
}
