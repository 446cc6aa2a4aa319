/*
 * Holds SyncStatusViewModel's fully qualified class name as the string form of its lazy key.
 */
package com.aldazo.sales.ui.sync;

public final class SyncStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SyncStatusViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.sync.SyncStatusViewModel";
}
