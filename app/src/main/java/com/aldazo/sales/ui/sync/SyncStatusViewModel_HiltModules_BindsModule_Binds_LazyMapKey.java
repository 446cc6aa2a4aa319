/*
 * Holds SyncStatusViewModel's fully qualified class name, the string form of its lazy key.
 */
package com.aldazo.sales.ui.sync;

public final class SyncStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SyncStatusViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.sync.SyncStatusViewModel";
}
