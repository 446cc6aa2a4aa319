/*
 * Holds CreateChatViewModel's qualified name, the string form of its lazy map key.
 */
package com.aldazo.sales.ui.chat;

public final class CreateChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.aldazo.sales.ui.chat.CreateChatViewModel";

  static CreateChatViewModel keepFieldType;
}
