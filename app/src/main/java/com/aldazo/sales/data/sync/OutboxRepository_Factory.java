/*
 * Builds OutboxRepository instances for Dagger from eight providers: the ApiService, the visit,
 * attendance and outbox DAOs, Gson, a SyncScheduler, an OutboxFileStore and a PhotoResolver. get()
 * resolves every provider and forwards the results to newInstance, which calls the constructor.
 * create() just stores the providers. OutboxRepository is also a dependency of
 * TaskRepository_Factory, VisitRepository_Factory and OutboxSyncWorker_Factory, so resolving any
 * of those may in turn reach this factory.
 */
package com.aldazo.sales.data.sync;

import com.google.gson.Gson;
import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.local.db.AttendanceDao;
import com.aldazo.sales.data.local.db.OutboxDao;
import com.aldazo.sales.data.local.db.VisitDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutboxRepository_Factory implements Factory<OutboxRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<VisitDao> visitDaoProvider;

  private final Provider<AttendanceDao> attendanceDaoProvider;

  private final Provider<OutboxDao> outboxDaoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SyncScheduler> schedulerProvider;

  private final Provider<OutboxFileStore> fileStoreProvider;

  private final Provider<PhotoResolver> photoResolverProvider;

  public OutboxRepository_Factory(Provider<ApiService> apiProvider,
      Provider<VisitDao> visitDaoProvider, Provider<AttendanceDao> attendanceDaoProvider,
      Provider<OutboxDao> outboxDaoProvider, Provider<Gson> gsonProvider,
      Provider<SyncScheduler> schedulerProvider, Provider<OutboxFileStore> fileStoreProvider,
      Provider<PhotoResolver> photoResolverProvider) {
    this.apiProvider = apiProvider;
    this.visitDaoProvider = visitDaoProvider;
    this.attendanceDaoProvider = attendanceDaoProvider;
    this.outboxDaoProvider = outboxDaoProvider;
    this.gsonProvider = gsonProvider;
    this.schedulerProvider = schedulerProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.photoResolverProvider = photoResolverProvider;
  }

  @Override
  public OutboxRepository get() {
    // All eight providers are resolved left to right on each call, matching the OutboxRepository
    // constructor order. Because all eight types differ, a reordering fails to compile rather than
    // silently swapping dependencies.
    return newInstance(apiProvider.get(), visitDaoProvider.get(), attendanceDaoProvider.get(), outboxDaoProvider.get(), gsonProvider.get(), schedulerProvider.get(), fileStoreProvider.get(), photoResolverProvider.get());
  }

  public static OutboxRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<VisitDao> visitDaoProvider, Provider<AttendanceDao> attendanceDaoProvider,
      Provider<OutboxDao> outboxDaoProvider, Provider<Gson> gsonProvider,
      Provider<SyncScheduler> schedulerProvider, Provider<OutboxFileStore> fileStoreProvider,
      Provider<PhotoResolver> photoResolverProvider) {
    return new OutboxRepository_Factory(apiProvider, visitDaoProvider, attendanceDaoProvider, outboxDaoProvider, gsonProvider, schedulerProvider, fileStoreProvider, photoResolverProvider);
  }

  /**
   * newInstance bypasses the providers entirely, so a caller holding ready dependencies can build
   * the repository directly.
   */
  public static OutboxRepository newInstance(ApiService api, VisitDao visitDao,
      AttendanceDao attendanceDao, OutboxDao outboxDao, Gson gson, SyncScheduler scheduler,
      OutboxFileStore fileStore, PhotoResolver photoResolver) {
    return new OutboxRepository(api, visitDao, attendanceDao, outboxDao, gson, scheduler, fileStore, photoResolver);
  }
}
