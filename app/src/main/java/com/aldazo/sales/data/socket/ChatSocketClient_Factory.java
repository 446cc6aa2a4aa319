/*
 * Supplies ChatSocketClient objects to Dagger, each built from a TokenManager taken from the held
 * provider when get() runs.
 */
package com.aldazo.sales.data.socket;

import com.aldazo.sales.data.local.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatSocketClient_Factory implements Factory<ChatSocketClient> {
  private final Provider<TokenManager> tokenManagerProvider;

  public ChatSocketClient_Factory(Provider<TokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public ChatSocketClient get() {
    // Each get() builds a new client and resolves the TokenManager only at that moment, so the
    // provider is not touched until a client is first requested.
    return newInstance(tokenManagerProvider.get());
  }

  public static ChatSocketClient_Factory create(Provider<TokenManager> tokenManagerProvider) {
    return new ChatSocketClient_Factory(tokenManagerProvider);
  }

  public static ChatSocketClient newInstance(TokenManager tokenManager) {
    return new ChatSocketClient(tokenManager);
  }
}
