/*
 * Builds HomeViewModel instances for Dagger from three repositories: authentication, settings and
 * attendance. The constructor stores a provider for each. Every get() call pulls one value from
 * each provider and passes them to newInstance, which runs the HomeViewModel constructor.
 * newInstance can also be called directly with ready-made repositories, bypassing the providers.
 */
package com.aldazo.sales.ui.home;

import com.aldazo.sales.data.repository.AttendanceRepository;
import com.aldazo.sales.data.repository.AuthRepository;
import com.aldazo.sales.data.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  public HomeViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are read in the parameter order newInstance expects: auth, settings, then
    // attendance. A fresh view model is constructed on every call.
    return newInstance(authRepositoryProvider.get(), settingsRepositoryProvider.get(), attendanceRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same three providers in the same order and
   * returning a new factory for each call.
   */
  public static HomeViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    return new HomeViewModel_Factory(authRepositoryProvider, settingsRepositoryProvider, attendanceRepositoryProvider);
  }

  /**
   * Takes plain repositories rather than providers. The factory's get() funnels through here, so
   * any change to the view-model constructor's parameters must be mirrored in this one place.
   */
  public static HomeViewModel newInstance(AuthRepository authRepository,
      SettingsRepository settingsRepository, AttendanceRepository attendanceRepository) {
    return new HomeViewModel(authRepository, settingsRepository, attendanceRepository);
  }
}
