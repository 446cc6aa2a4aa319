/*
 * Keeps VisitViewModel's class name as the string form of BindsModule's lazy map key.
 */
package com.aldazo.sales.ui.visit;

public final class VisitViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.aldazo.sales.ui.visit.VisitViewModel";

  static VisitViewModel keepFieldType;
}
