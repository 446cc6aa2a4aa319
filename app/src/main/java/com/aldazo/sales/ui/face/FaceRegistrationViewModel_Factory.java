/*
 * Builds FaceRegistrationViewModel instances for Dagger. The constructor keeps a FaceRepository
 * provider, and get() pulls a repository from it on each call and passes it to newInstance, which
 * runs the view-model constructor.
 */
package com.aldazo.sales.ui.face;

import com.aldazo.sales.data.repository.FaceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceRegistrationViewModel_Factory implements Factory<FaceRegistrationViewModel> {
  private final Provider<FaceRepository> faceRepositoryProvider;

  public FaceRegistrationViewModel_Factory(Provider<FaceRepository> faceRepositoryProvider) {
    this.faceRepositoryProvider = faceRepositoryProvider;
  }

  @Override
  public FaceRegistrationViewModel get() {
    // Because the provider is asked anew on each call, every get() produces a separate view-model
    // object.
    return newInstance(faceRepositoryProvider.get());
  }

  public static FaceRegistrationViewModel_Factory create(
      Provider<FaceRepository> faceRepositoryProvider) {
    return new FaceRegistrationViewModel_Factory(faceRepositoryProvider);
  }

  public static FaceRegistrationViewModel newInstance(FaceRepository faceRepository) {
    return new FaceRegistrationViewModel(faceRepository);
  }
}
