/*
 * Holds the fully qualified NotificationsViewModel class name, which names the KeyModule map key
 * as a string.
 */
package com.aldazo.sales.ui.notifications;

public final class NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NotificationsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.notifications.NotificationsViewModel";
}
