/*
 * Builds ChatRoomViewModel instances for Dagger from four providers: chat repository, socket
 * client, token manager and saved state. Each get() call reads every provider once and passes the
 * values to newInstance, so every call yields a new view model. The order of the arguments follows
 * the ChatRoomViewModel constructor.
 */
package com.aldazo.sales.ui.chat;

import androidx.lifecycle.SavedStateHandle;

import com.aldazo.sales.data.local.TokenManager;
import com.aldazo.sales.data.repository.ChatRepository;
import com.aldazo.sales.data.socket.ChatSocketClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRoomViewModel_Factory implements Factory<ChatRoomViewModel> {
  private final Provider<ChatRepository> repoProvider;

  private final Provider<ChatSocketClient> socketProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  /**
   * The SavedStateHandle gives each view model the state of its own screen, so it cannot be shared
   * between view models.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  public ChatRoomViewModel_Factory(Provider<ChatRepository> repoProvider,
      Provider<ChatSocketClient> socketProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    this.repoProvider = repoProvider;
    this.socketProvider = socketProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public ChatRoomViewModel get() {
    // The arguments are passed as repository, socket, token manager, then saved state. Reordering
    // them here or in the constructor would mismatch the parameter types, and compilation would
    // fail.
    return newInstance(repoProvider.get(), socketProvider.get(), tokenManagerProvider.get(), savedStateProvider.get());
  }

  public static ChatRoomViewModel_Factory create(Provider<ChatRepository> repoProvider,
      Provider<ChatSocketClient> socketProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    return new ChatRoomViewModel_Factory(repoProvider, socketProvider, tokenManagerProvider, savedStateProvider);
  }

  /**
   * Static entry point that builds the view model directly from already-resolved dependencies.
   */
  public static ChatRoomViewModel newInstance(ChatRepository repo, ChatSocketClient socket,
      TokenManager tokenManager, SavedStateHandle savedState) {
    return new ChatRoomViewModel(repo, socket, tokenManager, savedState);
  }
}
