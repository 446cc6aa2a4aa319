/*
 * Keeps TrackingViewModel's class name as the string form of KeyModule's lazy map key.
 */
package com.aldazo.sales.ui.tracking;

public final class TrackingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.aldazo.sales.ui.tracking.TrackingViewModel";

  static TrackingViewModel keepFieldType;
}
