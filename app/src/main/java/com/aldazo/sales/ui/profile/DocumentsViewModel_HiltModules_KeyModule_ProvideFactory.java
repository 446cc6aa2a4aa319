/*
 * Wraps the KeyModule boolean for DocumentsViewModel in a Dagger factory. get() boxes provide(),
 * and provide() forwards to KeyModule.provide().
 */
package com.aldazo.sales.ui.profile;

import dagger.internal.Factory;

public final class DocumentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DocumentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so one instance, built lazily by the holder class, is shared by
    // every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DocumentsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DocumentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
