/*
 * Holds CaseGroupViewModel's qualified name, the string form of its lazy map key.
 */
package com.aldazo.sales.ui.chat;

public final class CaseGroupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.aldazo.sales.ui.chat.CaseGroupViewModel";

  static CaseGroupViewModel keepFieldType;
}
