/*
 * Holds the fully qualified name of CreateGateViewModel, matching the class given to @LazyClassKey
 * on BindsModule.binds.
 */
package com.aldazo.sales.ui.components;

public final class CreateGateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CreateGateViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.components.CreateGateViewModel";
}
