/*
 * Fills six dependency fields of an already created LocationTrackingService: its location helper,
 * repositories, settings store and geofence manager. The injector holds one provider per field.
 * injectMembers resolves each provider once per call and writes the result straight into the
 * service through the static inject methods. Because these methods assign the fields directly,
 * those fields cannot be private in LocationTrackingService.
 */
package com.aldazo.sales.service;

import com.aldazo.sales.data.local.SettingsStore;
import com.aldazo.sales.data.repository.AttendanceRepository;
import com.aldazo.sales.data.repository.TrackingRepository;
import com.aldazo.sales.data.repository.VisitRepository;
import com.aldazo.sales.util.LocationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationTrackingService_MembersInjector implements MembersInjector<LocationTrackingService> {
  /**
   * Each provider is asked for a value on every injectMembers call, so injecting the same service
   * twice fetches all six again.
   */
  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<TrackingRepository> trackingRepositoryProvider;

  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<VisitRepository> visitRepositoryProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<CheckoutGeofenceManager> geofenceManagerProvider;

  public LocationTrackingService_MembersInjector(Provider<LocationHelper> locationHelperProvider,
      Provider<TrackingRepository> trackingRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<CheckoutGeofenceManager> geofenceManagerProvider) {
    this.locationHelperProvider = locationHelperProvider;
    this.trackingRepositoryProvider = trackingRepositoryProvider;
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.visitRepositoryProvider = visitRepositoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
  }

  /**
   * Only stores the six providers; nothing is resolved until injectMembers is called.
   */
  public static MembersInjector<LocationTrackingService> create(
      Provider<LocationHelper> locationHelperProvider,
      Provider<TrackingRepository> trackingRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<CheckoutGeofenceManager> geofenceManagerProvider) {
    return new LocationTrackingService_MembersInjector(locationHelperProvider, trackingRepositoryProvider, attendanceRepositoryProvider, visitRepositoryProvider, settingsStoreProvider, geofenceManagerProvider);
  }

  @Override
  public void injectMembers(LocationTrackingService instance) {
    injectLocationHelper(instance, locationHelperProvider.get());
    injectTrackingRepository(instance, trackingRepositoryProvider.get());
    injectAttendanceRepository(instance, attendanceRepositoryProvider.get());
    injectVisitRepository(instance, visitRepositoryProvider.get());
    injectSettingsStore(instance, settingsStoreProvider.get());
    injectGeofenceManager(instance, geofenceManagerProvider.get());
  }

  /**
   * Each static inject method is a plain field write with no null check, so passing null clears
   * that field. These methods also let callers set one field without building the whole injector.
   */
  public static void injectLocationHelper(LocationTrackingService instance,
      LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectTrackingRepository(LocationTrackingService instance,
      TrackingRepository trackingRepository) {
    instance.trackingRepository = trackingRepository;
  }

  public static void injectAttendanceRepository(LocationTrackingService instance,
      AttendanceRepository attendanceRepository) {
    instance.attendanceRepository = attendanceRepository;
  }

  public static void injectVisitRepository(LocationTrackingService instance,
      VisitRepository visitRepository) {
    instance.visitRepository = visitRepository;
  }

  public static void injectSettingsStore(LocationTrackingService instance,
      SettingsStore settingsStore) {
    instance.settingsStore = settingsStore;
  }

  /**
   * Last in the injection order, so the geofence manager is assigned only after the other five
   * fields have been set.
   */
  public static void injectGeofenceManager(LocationTrackingService instance,
      CheckoutGeofenceManager geofenceManager) {
    instance.geofenceManager = geofenceManager;
  }
}
