/*
 * Builds TrackingViewModel objects for Dagger from two dependencies, an AttendanceRepository and a
 * TokenManager, each held behind a Provider. get resolves both providers on every call and passes
 * the results to newInstance, which calls the constructor with the arguments in that order.
 */
package com.aldazo.sales.ui.tracking;

import com.aldazo.sales.data.local.TokenManager;
import com.aldazo.sales.data.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingViewModel_Factory implements Factory<TrackingViewModel> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public TrackingViewModel_Factory(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public TrackingViewModel get() {
    // The providers are read in constructor-argument order. Whether each returns a shared object
    // or a new one depends on the provider, not on this factory.
    return newInstance(attendanceRepositoryProvider.get(), tokenManagerProvider.get());
  }

  public static TrackingViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new TrackingViewModel_Factory(attendanceRepositoryProvider, tokenManagerProvider);
  }

  public static TrackingViewModel newInstance(AttendanceRepository attendanceRepository,
      TokenManager tokenManager) {
    return new TrackingViewModel(attendanceRepository, tokenManager);
  }
}
