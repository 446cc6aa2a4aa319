/*
 * Builds CaseGroupViewModel instances for Dagger from two providers, a ChatRepository and a
 * SavedStateHandle. The get() method reads both providers and hands the results to newInstance, so
 * every call creates a new view model.
 */
package com.aldazo.sales.ui.chat;

import androidx.lifecycle.SavedStateHandle;

import com.aldazo.sales.data.repository.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaseGroupViewModel_Factory implements Factory<CaseGroupViewModel> {
  private final Provider<ChatRepository> repoProvider;

  private final Provider<SavedStateHandle> savedStateProvider;

  public CaseGroupViewModel_Factory(Provider<ChatRepository> repoProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    this.repoProvider = repoProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public CaseGroupViewModel get() {
    // The arguments must stay in the order the CaseGroupViewModel constructor expects: repository
    // first, then saved state. The saved state comes from the navigation or owner context that
    // Hilt supplies.
    return newInstance(repoProvider.get(), savedStateProvider.get());
  }

  public static CaseGroupViewModel_Factory create(Provider<ChatRepository> repoProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    return new CaseGroupViewModel_Factory(repoProvider, savedStateProvider);
  }

  /**
   * Static entry point that constructs the view model directly, bypassing the providers.
   */
  public static CaseGroupViewModel newInstance(ChatRepository repo, SavedStateHandle savedState) {
    return new CaseGroupViewModel(repo, savedState);
  }
}
