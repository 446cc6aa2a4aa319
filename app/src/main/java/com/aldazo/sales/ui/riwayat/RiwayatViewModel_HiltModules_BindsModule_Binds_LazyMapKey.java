/*
 * Names RiwayatViewModel by its fully qualified class name, the string form of its lazy key.
 */
package com.aldazo.sales.ui.riwayat;

public final class RiwayatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RiwayatViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.riwayat.RiwayatViewModel";
}
