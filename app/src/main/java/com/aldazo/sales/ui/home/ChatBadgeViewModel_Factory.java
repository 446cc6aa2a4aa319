/*
 * Builds ChatBadgeViewModel instances for Dagger from three dependencies: a ChatRepository, a
 * ChatSocketClient and a TokenManager. The constructor stores one provider for each. get() draws
 * one value from each provider and forwards them to newInstance, which calls the view-model
 * constructor.
 */
package com.aldazo.sales.ui.home;

import com.aldazo.sales.data.local.TokenManager;
import com.aldazo.sales.data.repository.ChatRepository;
import com.aldazo.sales.data.socket.ChatSocketClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatBadgeViewModel_Factory implements Factory<ChatBadgeViewModel> {
  private final Provider<ChatRepository> repoProvider;

  private final Provider<ChatSocketClient> socketProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public ChatBadgeViewModel_Factory(Provider<ChatRepository> repoProvider,
      Provider<ChatSocketClient> socketProvider, Provider<TokenManager> tokenManagerProvider) {
    this.repoProvider = repoProvider;
    this.socketProvider = socketProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public ChatBadgeViewModel get() {
    // Arguments go in the order newInstance declares them: repository, socket client, then token
    // manager. Since all three types differ, a swap would fail to compile rather than mix values
    // up.
    return newInstance(repoProvider.get(), socketProvider.get(), tokenManagerProvider.get());
  }

  /**
   * Static entry point that wraps the three providers. It does the same as the public constructor,
   * with parameters in the same order.
   */
  public static ChatBadgeViewModel_Factory create(Provider<ChatRepository> repoProvider,
      Provider<ChatSocketClient> socketProvider, Provider<TokenManager> tokenManagerProvider) {
    return new ChatBadgeViewModel_Factory(repoProvider, socketProvider, tokenManagerProvider);
  }

  public static ChatBadgeViewModel newInstance(ChatRepository repo, ChatSocketClient socket,
      TokenManager tokenManager) {
    return new ChatBadgeViewModel(repo, socket, tokenManager);
  }
}
