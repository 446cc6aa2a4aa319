/*
 * Creates AttendanceViewModel instances for Dagger from five providers: the attendance, face,
 * settings and auth repositories and a LocationHelper. The constructor stores the providers
 * unchanged, and get resolves all five in one call and passes them to newInstance, which only
 * invokes the view model's constructor. create and the public constructor build the same factory.
 */
package com.aldazo.sales.ui.attendance;

import com.aldazo.sales.data.repository.AttendanceRepository;
import com.aldazo.sales.data.repository.AuthRepository;
import com.aldazo.sales.data.repository.FaceRepository;
import com.aldazo.sales.data.repository.SettingsRepository;
import com.aldazo.sales.util.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttendanceViewModel_Factory implements Factory<AttendanceViewModel> {
  /**
   * Each field is kept as a Provider, not a resolved value, so nothing is fetched until get runs.
   */
  private final Provider<AttendanceRepository> repositoryProvider;

  private final Provider<FaceRepository> faceRepositoryProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public AttendanceViewModel_Factory(Provider<AttendanceRepository> repositoryProvider,
      Provider<FaceRepository> faceRepositoryProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.faceRepositoryProvider = faceRepositoryProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public AttendanceViewModel get() {
    // Providers are resolved left to right in the constructor's parameter order; reordering
    // AttendanceViewModel's parameters needs matching changes here, in create and in newInstance.
    return newInstance(repositoryProvider.get(), faceRepositoryProvider.get(), locationHelperProvider.get(), settingsRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static AttendanceViewModel_Factory create(
      Provider<AttendanceRepository> repositoryProvider,
      Provider<FaceRepository> faceRepositoryProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new AttendanceViewModel_Factory(repositoryProvider, faceRepositoryProvider, locationHelperProvider, settingsRepositoryProvider, authRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds all five dependencies can build the view model without
   * a factory or providers.
   */
  public static AttendanceViewModel newInstance(AttendanceRepository repository,
      FaceRepository faceRepository, LocationHelper locationHelper,
      SettingsRepository settingsRepository, AuthRepository authRepository) {
    return new AttendanceViewModel(repository, faceRepository, locationHelper, settingsRepository, authRepository);
  }
}
