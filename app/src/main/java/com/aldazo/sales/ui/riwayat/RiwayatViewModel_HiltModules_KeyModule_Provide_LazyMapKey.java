/*
 * Gives RiwayatViewModel's fully qualified class name as the string form of its lazy key.
 */
package com.aldazo.sales.ui.riwayat;

public final class RiwayatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RiwayatViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.riwayat.RiwayatViewModel";
}
