/*
 * Builds ChatListViewModel instances for Dagger from three providers: the chat repository, the
 * socket client and the token manager. Each get() call reads all three providers and passes the
 * values to newInstance, which calls the constructor in that same order.
 */
package com.aldazo.sales.ui.chat;

import com.aldazo.sales.data.local.TokenManager;
import com.aldazo.sales.data.repository.ChatRepository;
import com.aldazo.sales.data.socket.ChatSocketClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatListViewModel_Factory implements Factory<ChatListViewModel> {
  private final Provider<ChatRepository> repoProvider;

  /**
   * Socket client provider; whether each view model gets its own client or a shared one depends on
   * how this binding is scoped.
   */
  private final Provider<ChatSocketClient> socketProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public ChatListViewModel_Factory(Provider<ChatRepository> repoProvider,
      Provider<ChatSocketClient> socketProvider, Provider<TokenManager> tokenManagerProvider) {
    this.repoProvider = repoProvider;
    this.socketProvider = socketProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public ChatListViewModel get() {
    // Each provider is read on every call, so a new view model is created each time; argument
    // order must match the constructor.
    return newInstance(repoProvider.get(), socketProvider.get(), tokenManagerProvider.get());
  }

  public static ChatListViewModel_Factory create(Provider<ChatRepository> repoProvider,
      Provider<ChatSocketClient> socketProvider, Provider<TokenManager> tokenManagerProvider) {
    return new ChatListViewModel_Factory(repoProvider, socketProvider, tokenManagerProvider);
  }

  /**
   * Static entry point for direct construction without providers.
   */
  public static ChatListViewModel newInstance(ChatRepository repo, ChatSocketClient socket,
      TokenManager tokenManager) {
    return new ChatListViewModel(repo, socket, tokenManager);
  }
}
