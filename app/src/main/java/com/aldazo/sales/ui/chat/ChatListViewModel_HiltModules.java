/*
 * Registers ChatListViewModel under one lazy class key in two Dagger map multibindings. KeyModule
 * supplies a true marker for the key, and BindsModule maps the same key to the injected view
 * model, typed as ViewModel.
 */
package com.aldazo.sales.ui.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChatListViewModel_HiltModules {
  private ChatListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatListViewModel.class)
    public static boolean provide() {
      // Only the key's presence is used; the value is a fixed marker.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChatListViewModel.class)
    public abstract ViewModel binds(ChatListViewModel viewModel);
  }
}
