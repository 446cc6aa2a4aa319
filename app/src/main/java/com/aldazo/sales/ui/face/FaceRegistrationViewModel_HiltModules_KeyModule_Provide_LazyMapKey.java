/*
 * Stores the fully qualified name of FaceRegistrationViewModel, matching the class named in
 * @LazyClassKey on KeyModule.provide.
 */
package com.aldazo.sales.ui.face;

public final class FaceRegistrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FaceRegistrationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.face.FaceRegistrationViewModel";
}
