/*
 * Records the fully qualified name of TaskBadgeViewModel, matching the @LazyClassKey class on
 * KeyModule.provide.
 */
package com.aldazo.sales.ui.home;

public final class TaskBadgeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TaskBadgeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.home.TaskBadgeViewModel";
}
