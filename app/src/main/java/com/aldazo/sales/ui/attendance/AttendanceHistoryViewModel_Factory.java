/*
 * Creates AttendanceHistoryViewModel instances for Dagger from a Provider of AttendanceRepository.
 * get resolves that provider and forwards the repository to newInstance, which only calls the
 * constructor.
 */
package com.aldazo.sales.ui.attendance;

import com.aldazo.sales.data.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttendanceHistoryViewModel_Factory implements Factory<AttendanceHistoryViewModel> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  public AttendanceHistoryViewModel_Factory(
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
  }

  @Override
  public AttendanceHistoryViewModel get() {
    // The repository is fetched on each call rather than cached here, so its binding's scope
    // decides whether view models share it.
    return newInstance(attendanceRepositoryProvider.get());
  }

  public static AttendanceHistoryViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    return new AttendanceHistoryViewModel_Factory(attendanceRepositoryProvider);
  }

  public static AttendanceHistoryViewModel newInstance(
      AttendanceRepository attendanceRepository) {
    return new AttendanceHistoryViewModel(attendanceRepository);
  }
}
