/*
 * Holds CreateTaskViewModel's fully qualified class name as the string form of its lazy key.
 */
package com.aldazo.sales.ui.task;

public final class CreateTaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CreateTaskViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.task.CreateTaskViewModel";
}
