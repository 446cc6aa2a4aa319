/*
 * Holds TaskViewModel's fully qualified class name as the string form of its lazy key.
 */
package com.aldazo.sales.ui.task;

public final class TaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TaskViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.task.TaskViewModel";
}
