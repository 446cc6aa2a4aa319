/*
 * Holds ChatListViewModel's qualified name, the string form of its lazy map key.
 */
package com.aldazo.sales.ui.chat;

public final class ChatListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.aldazo.sales.ui.chat.ChatListViewModel";

  static ChatListViewModel keepFieldType;
}
