/*
 * Builds CreateChatViewModel instances for Dagger. Each get() call takes a ChatRepository from the
 * stored provider and passes it to newInstance, so every call yields a new view model.
 */
package com.aldazo.sales.ui.chat;

import com.aldazo.sales.data.repository.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateChatViewModel_Factory implements Factory<CreateChatViewModel> {
  private final Provider<ChatRepository> repoProvider;

  public CreateChatViewModel_Factory(Provider<ChatRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CreateChatViewModel get() {
    // The provider is read on every call, so whether the repository is shared depends on its
    // binding.
    return newInstance(repoProvider.get());
  }

  public static CreateChatViewModel_Factory create(Provider<ChatRepository> repoProvider) {
    return new CreateChatViewModel_Factory(repoProvider);
  }

  public static CreateChatViewModel newInstance(ChatRepository repo) {
    return new CreateChatViewModel(repo);
  }
}
