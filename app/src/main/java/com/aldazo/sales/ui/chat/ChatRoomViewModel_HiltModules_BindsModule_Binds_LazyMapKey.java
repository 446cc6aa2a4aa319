/*
 * Holds ChatRoomViewModel's qualified name, the string form of its lazy map key.
 */
package com.aldazo.sales.ui.chat;

public final class ChatRoomViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.aldazo.sales.ui.chat.ChatRoomViewModel";

  static ChatRoomViewModel keepFieldType;
}
