/*
 * Keeps the fully qualified name of ChatBadgeViewModel, matching the @LazyClassKey class on
 * KeyModule.provide.
 */
package com.aldazo.sales.ui.home;

public final class ChatBadgeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChatBadgeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.aldazo.sales.ui.home.ChatBadgeViewModel";
}
