/*
 * Holds the DocumentsViewModel class name behind the KeyModule lazy key, and a field of that type.
 */
package com.aldazo.sales.ui.profile;

public final class DocumentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.aldazo.sales.ui.profile.DocumentsViewModel";

  static DocumentsViewModel keepFieldType;
}
