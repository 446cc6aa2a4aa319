/*
 * Dagger factory for AttendanceRepository. It holds one Provider for each constructor dependency,
 * and on each get it pulls an ApiService, an AttendanceDao, an OutboxRepository and a Gson and
 * passes them to the constructor. create wraps the four providers into a factory, while
 * newInstance builds the repository from instances that already exist.
 */
package com.aldazo.sales.data.repository;

import com.google.gson.Gson;
import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.local.db.AttendanceDao;
import com.aldazo.sales.data.sync.OutboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttendanceRepository_Factory implements Factory<AttendanceRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AttendanceDao> attendanceDaoProvider;

  private final Provider<OutboxRepository> outboxProvider;

  private final Provider<Gson> gsonProvider;

  public AttendanceRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AttendanceDao> attendanceDaoProvider, Provider<OutboxRepository> outboxProvider,
      Provider<Gson> gsonProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.attendanceDaoProvider = attendanceDaoProvider;
    this.outboxProvider = outboxProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AttendanceRepository get() {
    // Each call draws current values from all four providers and returns a new repository; the
    // factory caches nothing.
    return newInstance(apiServiceProvider.get(), attendanceDaoProvider.get(), outboxProvider.get(), gsonProvider.get());
  }

  public static AttendanceRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AttendanceDao> attendanceDaoProvider, Provider<OutboxRepository> outboxProvider,
      Provider<Gson> gsonProvider) {
    return new AttendanceRepository_Factory(apiServiceProvider, attendanceDaoProvider, outboxProvider, gsonProvider);
  }

  /**
   * The argument order matches the AttendanceRepository constructor, and get passes its values in
   * this same order.
   */
  public static AttendanceRepository newInstance(ApiService apiService,
      AttendanceDao attendanceDao, OutboxRepository outbox, Gson gson) {
    return new AttendanceRepository(apiService, attendanceDao, outbox, gson);
  }
}
