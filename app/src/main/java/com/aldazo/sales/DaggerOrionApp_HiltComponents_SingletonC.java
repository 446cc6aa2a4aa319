/*
 * Wires the application's object graph as a tree of nested scopes: an application-wide scope
 * lazily creates each network client, API service, database, store and repository at most once,
 * and activity-retained, activity, view-model, service, fragment and view scopes hang off it, each
 * holding references back to its parents. Each scope's builder takes a required seed object and
 * returns a scope implementation, whose integer-keyed switching providers build objects on the
 * first get() by pulling their dependencies from the application scope. The application scope must
 * be built first from the application context module, and every other scope is created through a
 * builder obtained from an already built parent.
 */
package com.aldazo.sales;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.api.AuthInterceptor;
import com.aldazo.sales.data.api.RefreshApi;
import com.aldazo.sales.data.api.SessionAuthenticator;
import com.aldazo.sales.data.local.PosmDraftStore;
import com.aldazo.sales.data.local.SessionCleaner;
import com.aldazo.sales.data.local.SettingsStore;
import com.aldazo.sales.data.local.ThemeStore;
import com.aldazo.sales.data.local.TokenManager;
import com.aldazo.sales.data.local.db.AttendanceDao;
import com.aldazo.sales.data.local.db.OrionDatabase;
import com.aldazo.sales.data.local.db.OutboxDao;
import com.aldazo.sales.data.local.db.ProductDao;
import com.aldazo.sales.data.local.db.VisitDao;
import com.aldazo.sales.data.push.PushTokenManager;
import com.aldazo.sales.data.repository.AttendanceRepository;
import com.aldazo.sales.data.repository.AuthRepository;
import com.aldazo.sales.data.repository.BillingRepository;
import com.aldazo.sales.data.repository.ChatRepository;
import com.aldazo.sales.data.repository.DocumentRepository;
import com.aldazo.sales.data.repository.FaceRepository;
import com.aldazo.sales.data.repository.InStoreRepository;
import com.aldazo.sales.data.repository.LeaveRepository;
import com.aldazo.sales.data.repository.NotificationRepository;
import com.aldazo.sales.data.repository.OrderRepository;
import com.aldazo.sales.data.repository.OutletRepository;
import com.aldazo.sales.data.repository.ProductRepository;
import com.aldazo.sales.data.repository.RiwayatRepository;
import com.aldazo.sales.data.repository.SettingsRepository;
import com.aldazo.sales.data.repository.TaskRepository;
import com.aldazo.sales.data.repository.TrackingRepository;
import com.aldazo.sales.data.repository.UploadRepository;
import com.aldazo.sales.data.repository.VisitRepository;
import com.aldazo.sales.data.socket.ChatSocketClient;
import com.aldazo.sales.data.sync.ConnectivityObserver;
import com.aldazo.sales.data.sync.OutboxFileStore;
import com.aldazo.sales.data.sync.OutboxRepository;
import com.aldazo.sales.data.sync.OutboxSyncWorker;
import com.aldazo.sales.data.sync.OutboxSyncWorker_AssistedFactory;
import com.aldazo.sales.data.sync.PhotoResolver;
import com.aldazo.sales.data.sync.SyncScheduler;
import com.aldazo.sales.data.update.AppUpdateManager;
import com.aldazo.sales.di.AppModule_ProvideApiServiceFactory;
import com.aldazo.sales.di.AppModule_ProvideBareOkHttpClientFactory;
import com.aldazo.sales.di.AppModule_ProvideBareRetrofitFactory;
import com.aldazo.sales.di.AppModule_ProvideOkHttpClientFactory;
import com.aldazo.sales.di.AppModule_ProvideRefreshApiFactory;
import com.aldazo.sales.di.AppModule_ProvideRetrofitFactory;
import com.aldazo.sales.di.AppModule_ProvideTokenManagerFactory;
import com.aldazo.sales.di.DatabaseModule_ProvideAttendanceDaoFactory;
import com.aldazo.sales.di.DatabaseModule_ProvideDatabaseFactory;
import com.aldazo.sales.di.DatabaseModule_ProvideGsonFactory;
import com.aldazo.sales.di.DatabaseModule_ProvideOutboxDaoFactory;
import com.aldazo.sales.di.DatabaseModule_ProvideProductDaoFactory;
import com.aldazo.sales.di.DatabaseModule_ProvideVisitDaoFactory;
import com.aldazo.sales.service.CheckoutGeofenceManager;
import com.aldazo.sales.service.LocationTrackingService;
import com.aldazo.sales.service.LocationTrackingService_MembersInjector;
import com.aldazo.sales.service.OrionMessagingService;
import com.aldazo.sales.service.OrionMessagingService_MembersInjector;
import com.aldazo.sales.ui.access.AccessApprovalViewModel;
import com.aldazo.sales.ui.access.AccessApprovalViewModel_HiltModules;
import com.aldazo.sales.ui.access.AccessApprovalViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.access.AccessApprovalViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.attendance.AttendanceHistoryViewModel;
import com.aldazo.sales.ui.attendance.AttendanceHistoryViewModel_HiltModules;
import com.aldazo.sales.ui.attendance.AttendanceHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.attendance.AttendanceHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.attendance.AttendanceViewModel;
import com.aldazo.sales.ui.attendance.AttendanceViewModel_HiltModules;
import com.aldazo.sales.ui.attendance.AttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.attendance.AttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.auth.ForgotPasswordViewModel;
import com.aldazo.sales.ui.auth.ForgotPasswordViewModel_HiltModules;
import com.aldazo.sales.ui.auth.ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.auth.ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.auth.LoginViewModel;
import com.aldazo.sales.ui.auth.LoginViewModel_HiltModules;
import com.aldazo.sales.ui.auth.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.auth.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.auth.WelcomeViewModel;
import com.aldazo.sales.ui.auth.WelcomeViewModel_HiltModules;
import com.aldazo.sales.ui.auth.WelcomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.auth.WelcomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.billing.BillingViewModel;
import com.aldazo.sales.ui.billing.BillingViewModel_HiltModules;
import com.aldazo.sales.ui.billing.BillingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.billing.BillingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.chat.CaseGroupViewModel;
import com.aldazo.sales.ui.chat.CaseGroupViewModel_HiltModules;
import com.aldazo.sales.ui.chat.CaseGroupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.chat.CaseGroupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.chat.ChatListViewModel;
import com.aldazo.sales.ui.chat.ChatListViewModel_HiltModules;
import com.aldazo.sales.ui.chat.ChatListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.chat.ChatListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.chat.ChatRoomViewModel;
import com.aldazo.sales.ui.chat.ChatRoomViewModel_HiltModules;
import com.aldazo.sales.ui.chat.ChatRoomViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.chat.ChatRoomViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.chat.CreateChatViewModel;
import com.aldazo.sales.ui.chat.CreateChatViewModel_HiltModules;
import com.aldazo.sales.ui.chat.CreateChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.chat.CreateChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.components.CreateGateViewModel;
import com.aldazo.sales.ui.components.CreateGateViewModel_HiltModules;
import com.aldazo.sales.ui.components.CreateGateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.components.CreateGateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.face.FaceRegistrationViewModel;
import com.aldazo.sales.ui.face.FaceRegistrationViewModel_HiltModules;
import com.aldazo.sales.ui.face.FaceRegistrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.face.FaceRegistrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.home.ChatBadgeViewModel;
import com.aldazo.sales.ui.home.ChatBadgeViewModel_HiltModules;
import com.aldazo.sales.ui.home.ChatBadgeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.home.ChatBadgeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.home.HomeViewModel;
import com.aldazo.sales.ui.home.HomeViewModel_HiltModules;
import com.aldazo.sales.ui.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.home.TaskBadgeViewModel;
import com.aldazo.sales.ui.home.TaskBadgeViewModel_HiltModules;
import com.aldazo.sales.ui.home.TaskBadgeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.home.TaskBadgeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.idcard.IdCardConfigViewModel;
import com.aldazo.sales.ui.idcard.IdCardConfigViewModel_HiltModules;
import com.aldazo.sales.ui.idcard.IdCardConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.idcard.IdCardConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.CheckStockViewModel;
import com.aldazo.sales.ui.instore.CheckStockViewModel_HiltModules;
import com.aldazo.sales.ui.instore.CheckStockViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.CheckStockViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.InstoreSalesViewModel;
import com.aldazo.sales.ui.instore.InstoreSalesViewModel_HiltModules;
import com.aldazo.sales.ui.instore.InstoreSalesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.InstoreSalesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.KompetitorViewModel;
import com.aldazo.sales.ui.instore.KompetitorViewModel_HiltModules;
import com.aldazo.sales.ui.instore.KompetitorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.KompetitorViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.PosmViewModel;
import com.aldazo.sales.ui.instore.PosmViewModel_HiltModules;
import com.aldazo.sales.ui.instore.PosmViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.PosmViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.PresignViewModel;
import com.aldazo.sales.ui.instore.PresignViewModel_HiltModules;
import com.aldazo.sales.ui.instore.PresignViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.PresignViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.PriceCheckViewModel;
import com.aldazo.sales.ui.instore.PriceCheckViewModel_HiltModules;
import com.aldazo.sales.ui.instore.PriceCheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.PriceCheckViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.SpgLeadViewModel;
import com.aldazo.sales.ui.instore.SpgLeadViewModel_HiltModules;
import com.aldazo.sales.ui.instore.SpgLeadViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.SpgLeadViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.SpgSalesViewModel;
import com.aldazo.sales.ui.instore.SpgSalesViewModel_HiltModules;
import com.aldazo.sales.ui.instore.SpgSalesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.SpgSalesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.StokAkhirViewModel;
import com.aldazo.sales.ui.instore.StokAkhirViewModel_HiltModules;
import com.aldazo.sales.ui.instore.StokAkhirViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.StokAkhirViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.StokMasukViewModel;
import com.aldazo.sales.ui.instore.StokMasukViewModel_HiltModules;
import com.aldazo.sales.ui.instore.StokMasukViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.StokMasukViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.SurveyViewModel;
import com.aldazo.sales.ui.instore.SurveyViewModel_HiltModules;
import com.aldazo.sales.ui.instore.SurveyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.SurveyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.instore.VenueActivityViewModel;
import com.aldazo.sales.ui.instore.VenueActivityViewModel_HiltModules;
import com.aldazo.sales.ui.instore.VenueActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.instore.VenueActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.leave.LeaveViewModel;
import com.aldazo.sales.ui.leave.LeaveViewModel_HiltModules;
import com.aldazo.sales.ui.leave.LeaveViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.leave.LeaveViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.makeup.MakeupViewModel;
import com.aldazo.sales.ui.makeup.MakeupViewModel_HiltModules;
import com.aldazo.sales.ui.makeup.MakeupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.makeup.MakeupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.more.MoreViewModel;
import com.aldazo.sales.ui.more.MoreViewModel_HiltModules;
import com.aldazo.sales.ui.more.MoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.more.MoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.navigation.LogoutViewModel;
import com.aldazo.sales.ui.navigation.LogoutViewModel_HiltModules;
import com.aldazo.sales.ui.navigation.LogoutViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.navigation.LogoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.nbs.NbsViewModel;
import com.aldazo.sales.ui.nbs.NbsViewModel_HiltModules;
import com.aldazo.sales.ui.nbs.NbsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.nbs.NbsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.notifications.NotificationsViewModel;
import com.aldazo.sales.ui.notifications.NotificationsViewModel_HiltModules;
import com.aldazo.sales.ui.notifications.NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.notifications.NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.order.OrderEntryViewModel;
import com.aldazo.sales.ui.order.OrderEntryViewModel_HiltModules;
import com.aldazo.sales.ui.order.OrderEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.order.OrderEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.outlet.CoverageViewModel;
import com.aldazo.sales.ui.outlet.CoverageViewModel_HiltModules;
import com.aldazo.sales.ui.outlet.CoverageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.outlet.CoverageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.outlet.NewOutletViewModel;
import com.aldazo.sales.ui.outlet.NewOutletViewModel_HiltModules;
import com.aldazo.sales.ui.outlet.NewOutletViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.outlet.NewOutletViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.performance.PerformanceViewModel;
import com.aldazo.sales.ui.performance.PerformanceViewModel_HiltModules;
import com.aldazo.sales.ui.performance.PerformanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.performance.PerformanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.profile.ChangePasswordViewModel;
import com.aldazo.sales.ui.profile.ChangePasswordViewModel_HiltModules;
import com.aldazo.sales.ui.profile.ChangePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.profile.ChangePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.profile.DocumentsViewModel;
import com.aldazo.sales.ui.profile.DocumentsViewModel_HiltModules;
import com.aldazo.sales.ui.profile.DocumentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.profile.DocumentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.profile.ProfileViewModel;
import com.aldazo.sales.ui.profile.ProfileViewModel_HiltModules;
import com.aldazo.sales.ui.profile.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.push.PushViewModel;
import com.aldazo.sales.ui.push.PushViewModel_HiltModules;
import com.aldazo.sales.ui.push.PushViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.push.PushViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.riwayat.RiwayatViewModel;
import com.aldazo.sales.ui.riwayat.RiwayatViewModel_HiltModules;
import com.aldazo.sales.ui.riwayat.RiwayatViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.riwayat.RiwayatViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.splash.SplashViewModel;
import com.aldazo.sales.ui.splash.SplashViewModel_HiltModules;
import com.aldazo.sales.ui.splash.SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.splash.SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.sync.SyncStatusViewModel;
import com.aldazo.sales.ui.sync.SyncStatusViewModel_HiltModules;
import com.aldazo.sales.ui.sync.SyncStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.sync.SyncStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.task.CreateTaskViewModel;
import com.aldazo.sales.ui.task.CreateTaskViewModel_HiltModules;
import com.aldazo.sales.ui.task.CreateTaskViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.task.CreateTaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.task.TaskViewModel;
import com.aldazo.sales.ui.task.TaskViewModel_HiltModules;
import com.aldazo.sales.ui.task.TaskViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.task.TaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.theme.ThemeViewModel;
import com.aldazo.sales.ui.theme.ThemeViewModel_HiltModules;
import com.aldazo.sales.ui.theme.ThemeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.theme.ThemeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.tracking.TrackingViewModel;
import com.aldazo.sales.ui.tracking.TrackingViewModel_HiltModules;
import com.aldazo.sales.ui.tracking.TrackingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.tracking.TrackingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.update.AppUpdateViewModel;
import com.aldazo.sales.ui.update.AppUpdateViewModel_HiltModules;
import com.aldazo.sales.ui.update.AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.update.AppUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.ui.visit.VisitViewModel;
import com.aldazo.sales.ui.visit.VisitViewModel_HiltModules;
import com.aldazo.sales.ui.visit.VisitViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.aldazo.sales.ui.visit.VisitViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.aldazo.sales.util.LocationHelper;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The outer class is only a holder for the entry builder and the nested scope implementations; its
 * private constructor means it is never instantiated. The suppressed warnings cover the raw
 * Provider casts used when filling the worker and view-model maps and the unchecked (T) casts in
 * every switching provider's get().
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized",
    "nullness:return",
    "nullness:argument",
    "nullness:type.argument"
})
public final class DaggerOrionApp_HiltComponents_SingletonC {
  // Not instantiable; callers reach the graph only through builder().
  private DaggerOrionApp_HiltComponents_SingletonC() {
  }

  // Returns a fresh Builder on each call, so two callers never share builder state; whether they
  // end up sharing a graph depends only on how many times build() is called.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one seed the application scope needs, the application context module, from which
  // every context-taking object in the graph gets its Context.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException right here for a null module, so a
     * null argument fails at the setter rather than later inside build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws an IllegalStateException if the module setter was never
     * called. Each build() creates a brand-new SingletonCImpl with its own providers, so calling
     * it twice yields two graphs with two token managers, two databases and so on; the application
     * must build exactly one and keep it.
     */
    public OrionApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // The application-wide scope. It owns one memoizing provider per shared type, builds each object
  // on first request and then returns that same instance forever, and hands itself to child scope
  // builders so child-scope objects can reach these shared instances.
  private static final class SingletonCImpl extends OrionApp_HiltComponents.SingletonC {
    /**
     * Kept so providers and view models can ask it for the application Context long after
     * construction; it is read lazily inside get(), never during construction.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference handed to every SwitchingProvider. Java runs field initializers before the
     * constructor body, so this field is already set when initialize() passes it to the providers.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Every Provider field in this class is assigned once, in initialize() or initialize2(), and
     * never reassigned. All except the worker-factory provider are wrapped in DoubleCheck, which
     * locks so concurrent first callers still receive one shared instance.
     */
    private Provider<AppUpdateManager> appUpdateManagerProvider;

    private Provider<AttendanceRepository> attendanceRepositoryProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<BillingRepository> billingRepositoryProvider;

    private Provider<ChatRepository> chatRepositoryProvider;

    private Provider<ChatSocketClient> chatSocketClientProvider;

    private Provider<CheckoutGeofenceManager> checkoutGeofenceManagerProvider;

    private Provider<ConnectivityObserver> connectivityObserverProvider;

    private Provider<DocumentRepository> documentRepositoryProvider;

    private Provider<FaceRepository> faceRepositoryProvider;

    private Provider<InStoreRepository> inStoreRepositoryProvider;

    private Provider<LeaveRepository> leaveRepositoryProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<NotificationRepository> notificationRepositoryProvider;

    private Provider<OrderRepository> orderRepositoryProvider;

    private Provider<OutboxFileStore> outboxFileStoreProvider;

    private Provider<OutboxRepository> outboxRepositoryProvider;

    /**
     * The only field wrapped in SingleCheck rather than DoubleCheck: it caches the first result
     * without locking, so a race on the first get() could build two factories, but each factory
     * only captures singletonCImpl, so either one behaves the same.
     */
    private Provider<OutboxSyncWorker_AssistedFactory> outboxSyncWorker_AssistedFactoryProvider;

    private Provider<OutletRepository> outletRepositoryProvider;

    private Provider<PhotoResolver> photoResolverProvider;

    private Provider<PosmDraftStore> posmDraftStoreProvider;

    private Provider<ProductRepository> productRepositoryProvider;

    /**
     * The main API service, built from the retrofit behind provideRetrofitProvider; nearly every
     * repository and several view models take this one shared instance.
     */
    private Provider<ApiService> provideApiServiceProvider;

    /**
     * A second OkHttpClient, built with no arguments, so it receives neither the AuthInterceptor
     * nor the SessionAuthenticator from this graph; it backs only the bare Retrofit and through it
     * RefreshApi.
     */
    private Provider<OkHttpClient> provideBareOkHttpClientProvider;

    private Provider<Retrofit> provideBareRetrofitProvider;

    /**
     * The single database instance; the DAO accessors below derive their DAOs from it on every
     * call instead of caching the DAOs themselves.
     */
    private Provider<OrionDatabase> provideDatabaseProvider;

    private Provider<Gson> provideGsonProvider;

    /**
     * The main OkHttpClient, combining a per-build AuthInterceptor with the shared
     * SessionAuthenticator; it feeds only provideRetrofitProvider.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * RefreshApi sits on the bare retrofit. SessionAuthenticator receives this provider itself,
     * not a value, so the bare stack is built only when the authenticator first asks for it.
     */
    private Provider<RefreshApi> provideRefreshApiProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * One TokenManager shared by the interceptor, the authenticator, the chat socket client,
     * AuthRepository and several view models, so a token stored through one of them is seen by all
     * the others.
     */
    private Provider<TokenManager> provideTokenManagerProvider;

    private Provider<PushTokenManager> pushTokenManagerProvider;

    private Provider<RiwayatRepository> riwayatRepositoryProvider;

    private Provider<SessionAuthenticator> sessionAuthenticatorProvider;

    private Provider<SessionCleaner> sessionCleanerProvider;

    private Provider<SettingsRepository> settingsRepositoryProvider;

    private Provider<SettingsStore> settingsStoreProvider;

    private Provider<SyncScheduler> syncSchedulerProvider;

    private Provider<TaskRepository> taskRepositoryProvider;

    private Provider<ThemeStore> themeStoreProvider;

    private Provider<TrackingRepository> trackingRepositoryProvider;

    private Provider<UploadRepository> uploadRepositoryProvider;

    private Provider<VisitRepository> visitRepositoryProvider;

    /**
     * Both initialize methods must finish before any get() runs, because each provider's get()
     * reads sibling fields of this object; nothing calls get() during construction, so the order
     * of field assignments inside them has no effect on correctness.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);

    }

    /**
     * Builds a new interceptor on every call with the shared TokenManager. Its only caller is case
     * 4, which runs once under DoubleCheck, so in practice a single interceptor exists.
     */
    private AuthInterceptor authInterceptor() {
      return new AuthInterceptor(provideTokenManagerProvider.get());
    }

    /**
     * Not cached: each call asks the shared database for its DAO. Callers are case 1
     * (OutboxRepository) and case 30 (VisitRepository), each itself memoized, so each asks once.
     */
    private VisitDao visitDao() {
      return DatabaseModule_ProvideVisitDaoFactory.provideVisitDao(provideDatabaseProvider.get());
    }

    /**
     * Same pattern as visitDao(); used by OutboxRepository and AttendanceRepository, both built
     * once through DoubleCheck.
     */
    private AttendanceDao attendanceDao() {
      return DatabaseModule_ProvideAttendanceDaoFactory.provideAttendanceDao(provideDatabaseProvider.get());
    }

    /**
     * Only OutboxRepository (case 1) consumes this DAO.
     */
    private OutboxDao outboxDao() {
      return DatabaseModule_ProvideOutboxDaoFactory.provideOutboxDao(provideDatabaseProvider.get());
    }

    /**
     * Maps a worker's fully qualified class name to the provider of its assisted factory. The one
     * entry covers OutboxSyncWorker; a worker class under any other name finds no entry here. The
     * raw Provider cast is needed because the field's generic type does not match the map's
     * declared value type, although the object is the same.
     */
    @SuppressWarnings("unchecked")
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return Collections.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("com.aldazo.sales.data.sync.OutboxSyncWorker", ((Provider) outboxSyncWorker_AssistedFactoryProvider));
    }

    /**
     * Built anew on each call from the worker map; its only caller is injectOrionApp2, which runs
     * when the application object is injected.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Only ProductRepository (case 27) consumes this DAO.
     */
    private ProductDao productDao() {
      return DatabaseModule_ProvideProductDaoFactory.provideProductDao(provideDatabaseProvider.get());
    }

    /**
     * Provider ids are the case numbers in SwitchingProvider.get(), not the assignment order here:
     * for example the token manager is assigned first but has id 5. Only the pairing between each
     * field and its id matters, since an id decides what that field's get() constructs.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideTokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<TokenManager>(singletonCImpl, 5));
      this.provideBareOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 9));
      this.provideBareRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 8));
      this.provideRefreshApiProvider = DoubleCheck.provider(new SwitchingProvider<RefreshApi>(singletonCImpl, 7));
      // Id 6 builds SessionAuthenticator, which case 4 needs for the main OkHttpClient; its field
      // is assigned before provideOkHttpClientProvider, although lazy construction would work
      // either way.
      this.sessionAuthenticatorProvider = DoubleCheck.provider(new SwitchingProvider<SessionAuthenticator>(singletonCImpl, 6));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 3));
      this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 2));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<OrionDatabase>(singletonCImpl, 10));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 11));
      this.syncSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<SyncScheduler>(singletonCImpl, 12));
      this.outboxFileStoreProvider = DoubleCheck.provider(new SwitchingProvider<OutboxFileStore>(singletonCImpl, 13));
      this.photoResolverProvider = DoubleCheck.provider(new SwitchingProvider<PhotoResolver>(singletonCImpl, 14));
      this.outboxRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OutboxRepository>(singletonCImpl, 1));
      // Id 0 returns the worker assisted factory; see the field comment for why SingleCheck
      // suffices here.
      this.outboxSyncWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<OutboxSyncWorker_AssistedFactory>(singletonCImpl, 0));
      this.connectivityObserverProvider = DoubleCheck.provider(new SwitchingProvider<ConnectivityObserver>(singletonCImpl, 15));
      this.attendanceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AttendanceRepository>(singletonCImpl, 16));
      this.locationHelperProvider = DoubleCheck.provider(new SwitchingProvider<LocationHelper>(singletonCImpl, 17));
      // ChatSocketClient (id 19) is assigned before AppUpdateManager (id 18), which needs it; when
      // AppUpdateManager is first requested it pulls the same socket client the chat view models
      // use.
      this.chatSocketClientProvider = DoubleCheck.provider(new SwitchingProvider<ChatSocketClient>(singletonCImpl, 19));
      this.appUpdateManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppUpdateManager>(singletonCImpl, 18));
      this.faceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FaceRepository>(singletonCImpl, 20));
      this.settingsStoreProvider = DoubleCheck.provider(new SwitchingProvider<SettingsStore>(singletonCImpl, 22));
      this.settingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SettingsRepository>(singletonCImpl, 21));
      // SessionCleaner (id 24) is a dependency of AuthRepository (id 23) on the next line, and
      // shares the database, file store and settings store instances used elsewhere in this scope.
      this.sessionCleanerProvider = DoubleCheck.provider(new SwitchingProvider<SessionCleaner>(singletonCImpl, 24));
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 23));
    }

    /**
     * Continues the provider setup from initialize(); ids 25 to 42 are assigned here, again one
     * DoubleCheck per field.
     */
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.billingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BillingRepository>(singletonCImpl, 25));
      this.chatRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ChatRepository>(singletonCImpl, 26));
      this.productRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProductRepository>(singletonCImpl, 27));
      this.inStoreRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<InStoreRepository>(singletonCImpl, 28));
      this.outletRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OutletRepository>(singletonCImpl, 29));
      this.visitRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VisitRepository>(singletonCImpl, 30));
      this.taskRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TaskRepository>(singletonCImpl, 31));
      this.documentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DocumentRepository>(singletonCImpl, 32));
      this.leaveRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LeaveRepository>(singletonCImpl, 33));
      this.pushTokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<PushTokenManager>(singletonCImpl, 34));
      this.checkoutGeofenceManagerProvider = DoubleCheck.provider(new SwitchingProvider<CheckoutGeofenceManager>(singletonCImpl, 35));
      this.notificationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NotificationRepository>(singletonCImpl, 36));
      this.orderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OrderRepository>(singletonCImpl, 37));
      this.posmDraftStoreProvider = DoubleCheck.provider(new SwitchingProvider<PosmDraftStore>(singletonCImpl, 38));
      this.uploadRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UploadRepository>(singletonCImpl, 39));
      this.riwayatRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RiwayatRepository>(singletonCImpl, 40));
      this.themeStoreProvider = DoubleCheck.provider(new SwitchingProvider<ThemeStore>(singletonCImpl, 41));
      this.trackingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TrackingRepository>(singletonCImpl, 42));
    }

    /**
     * Called once when the application object is created, and delegates to injectOrionApp2, which
     * sets its fields.
     */
    @Override
    public void injectOrionApp(OrionApp orionApp) {
      injectOrionApp2(orionApp);
    }

    /**
     * Returns an empty set, meaning no binding in this graph contributes a value for this Hilt
     * option, so the library's default fragment-context behaviour applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Each call yields a new builder and therefore, once built, a new retained scope with its own
     * lifecycle provider.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call yields a new builder; every service built through it gets its own ServiceCImpl
     * that reads shared objects from this scope.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Accessor for code outside injected classes; returns the same memoized AttendanceRepository
     * that view models and the tracking service receive.
     */
    @Override
    public AttendanceRepository attendanceRepository() {
      return attendanceRepositoryProvider.get();
    }

    /**
     * Returns the one shared TokenManager, building it on the first call from the application
     * context.
     */
    @Override
    public TokenManager tokenManager() {
      return provideTokenManagerProvider.get();
    }

    /**
     * Returns the shared LocationHelper, the same instance injected into view models and
     * LocationTrackingService.
     */
    @Override
    public LocationHelper locationHelper() {
      return locationHelperProvider.get();
    }

    /**
     * Sets three fields on the application object. Getting the ConnectivityObserver first also
     * creates the SyncScheduler (case 15 needs case 12), so the scheduler injected on the next
     * line is that same instance, not a second one.
     */
    private OrionApp injectOrionApp2(OrionApp instance) {
      OrionApp_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      OrionApp_MembersInjector.injectConnectivityObserver(instance, connectivityObserverProvider.get());
      OrionApp_MembersInjector.injectSyncScheduler(instance, syncSchedulerProvider.get());
      return instance;
    }

    /**
     * One class stands in for every shared-type provider in this scope: the id chosen at
     * construction selects which branch of get() runs, and DoubleCheck or SingleCheck around it
     * supplies the caching.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction; an id outside 0 to 42 reaches the default branch and throws.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each branch builds one object and fetches its dependencies through the outer scope's
        // memoized providers, so requesting one type can cascade: e.g. first asking for
        // attendanceRepository() runs id 16, which asks id 2 (ApiService), which asks id 3
        // (Retrofit), id 4 (OkHttpClient), then ids 5 and 6; a second call returns the cached
        // repository without re-entering this switch.
        switch (id) {
          case 0:// com.aldazo.sales.data.sync.OutboxSyncWorker_AssistedFactory 
          // The anonymous factory keeps no state besides the captured singletonCImpl. Each
          // create() builds a new worker from the Context and parameters supplied by WorkManager,
          // but every worker receives the one shared OutboxRepository.
          return (T) new OutboxSyncWorker_AssistedFactory() {
            @Override
            public OutboxSyncWorker create(Context appContext, WorkerParameters params) {
              return new OutboxSyncWorker(appContext, params, singletonCImpl.outboxRepositoryProvider.get());
            }
          };

          case 1:// com.aldazo.sales.data.sync.OutboxRepository 
          // Heaviest shared object: its first request builds the full API stack, opens the
          // database for three DAOs, and creates Gson, SyncScheduler, OutboxFileStore and
          // PhotoResolver, all shared with the repositories that also depend on the outbox.
          return (T) new OutboxRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.visitDao(), singletonCImpl.attendanceDao(), singletonCImpl.outboxDao(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.syncSchedulerProvider.get(), singletonCImpl.outboxFileStoreProvider.get(), singletonCImpl.photoResolverProvider.get());

          case 2:// com.aldazo.sales.data.api.ApiService 
          // The service is created from the main Retrofit, so its calls pass through the
          // AuthInterceptor and SessionAuthenticator attached in case 4.
          return (T) AppModule_ProvideApiServiceFactory.provideApiService(singletonCImpl.provideRetrofitProvider.get());

          case 3:// retrofit2.Retrofit 
          return (T) AppModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get());

          case 4:// okhttp3.OkHttpClient 
          // authInterceptor() is called here and nowhere else, so this branch's single DoubleCheck
          // run fixes how many interceptors exist: one.
          return (T) AppModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.authInterceptor(), singletonCImpl.sessionAuthenticatorProvider.get());

          case 5:// com.aldazo.sales.data.local.TokenManager 
          // The TokenManager is built from the application Context supplied by the module, not an
          // activity Context, so it may outlive any screen.
          return (T) AppModule_ProvideTokenManagerFactory.provideTokenManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6:// com.aldazo.sales.data.api.SessionAuthenticator 
          // Gets the TokenManager instance directly but RefreshApi only as a Provider; cases 7, 8
          // and 9 therefore run on the authenticator's first get(), not when the main client is
          // created.
          return (T) new SessionAuthenticator(singletonCImpl.provideTokenManagerProvider.get(), singletonCImpl.provideRefreshApiProvider);

          case 7:// com.aldazo.sales.data.api.RefreshApi 
          // RefreshApi is created from the bare Retrofit of case 8, keeping refresh requests off
          // the main client stack built in case 4.
          return (T) AppModule_ProvideRefreshApiFactory.provideRefreshApi(singletonCImpl.provideBareRetrofitProvider.get());

          case 8:// retrofit2.Retrofit 
          return (T) AppModule_ProvideBareRetrofitFactory.provideBareRetrofit(singletonCImpl.provideBareOkHttpClientProvider.get());

          case 9:// okhttp3.OkHttpClient 
          // No arguments from this graph, so this client has no auth interceptor or authenticator
          // from here.
          return (T) AppModule_ProvideBareOkHttpClientFactory.provideBareOkHttpClient();

          case 10:// com.aldazo.sales.data.local.db.OrionDatabase 
          // The database is opened from the application Context; every DAO accessor above goes
          // through this single instance once it exists.
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11:// com.google.gson.Gson 
          // One Gson instance is shared by OutboxRepository, AttendanceRepository and
          // VisitRepository, so all three use the same serialization settings.
          return (T) DatabaseModule_ProvideGsonFactory.provideGson();

          case 12:// com.aldazo.sales.data.sync.SyncScheduler 
          // The same scheduler instance reaches OutboxRepository, ConnectivityObserver and the
          // application object.
          return (T) new SyncScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13:// com.aldazo.sales.data.sync.OutboxFileStore 
          return (T) new OutboxFileStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14:// com.aldazo.sales.data.sync.PhotoResolver 
          // PhotoResolver needs the main ApiService, so creating it also builds the authenticated
          // network stack if that does not exist yet.
          return (T) new PhotoResolver(singletonCImpl.provideApiServiceProvider.get());

          case 15:// com.aldazo.sales.data.sync.ConnectivityObserver 
          // Receives the shared SyncScheduler; the application object later receives this observer
          // and the same scheduler.
          return (T) new ConnectivityObserver(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.syncSchedulerProvider.get());

          case 16:// com.aldazo.sales.data.repository.AttendanceRepository 
          // Depends on OutboxRepository, so building attendance data also builds the whole outbox
          // graph of case 1.
          return (T) new AttendanceRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.attendanceDao(), singletonCImpl.outboxRepositoryProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 17:// com.aldazo.sales.util.LocationHelper 
          return (T) new LocationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18:// com.aldazo.sales.data.update.AppUpdateManager 
          // AppUpdateManager shares the single ChatSocketClient with ChatBadgeViewModel,
          // ChatListViewModel and ChatRoomViewModel.
          return (T) new AppUpdateManager(singletonCImpl.chatSocketClientProvider.get(), singletonCImpl.provideApiServiceProvider.get());

          case 19:// com.aldazo.sales.data.socket.ChatSocketClient 
          // The socket client reads tokens from the same TokenManager the HTTP stack uses.
          return (T) new ChatSocketClient(singletonCImpl.provideTokenManagerProvider.get());

          case 20:// com.aldazo.sales.data.repository.FaceRepository 
          return (T) new FaceRepository(singletonCImpl.provideApiServiceProvider.get());

          case 21:// com.aldazo.sales.data.repository.SettingsRepository 
          // Pairs the API with SettingsStore (case 22); LocationTrackingService also receives that
          // same store directly.
          return (T) new SettingsRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.settingsStoreProvider.get());

          case 22:// com.aldazo.sales.data.local.SettingsStore 
          return (T) new SettingsStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23:// com.aldazo.sales.data.repository.AuthRepository 
          // Needs both the main ApiService and RefreshApi, the shared TokenManager, SessionCleaner
          // and OutboxRepository, so its first request can build nearly the entire application
          // scope.
          return (T) new AuthRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideRefreshApiProvider.get(), singletonCImpl.provideTokenManagerProvider.get(), singletonCImpl.sessionCleanerProvider.get(), singletonCImpl.outboxRepositoryProvider.get());

          case 24:// com.aldazo.sales.data.local.SessionCleaner 
          // Receives the same database, OutboxFileStore and SettingsStore instances the
          // repositories use, so whatever it does to them is visible to every holder of those
          // instances.
          return (T) new SessionCleaner(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.outboxFileStoreProvider.get(), singletonCImpl.settingsStoreProvider.get());

          case 25:// com.aldazo.sales.data.repository.BillingRepository 
          return (T) new BillingRepository(singletonCImpl.provideApiServiceProvider.get());

          case 26:// com.aldazo.sales.data.repository.ChatRepository 
          return (T) new ChatRepository(singletonCImpl.provideApiServiceProvider.get());

          case 27:// com.aldazo.sales.data.repository.ProductRepository 
          // The only consumer of productDao().
          return (T) new ProductRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.productDao());

          case 28:// com.aldazo.sales.data.repository.InStoreRepository 
          // Shares OutboxRepository, PhotoResolver and OutboxFileStore with other repositories, so
          // its queued work goes through the same outbox instance.
          return (T) new InStoreRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.outboxRepositoryProvider.get(), singletonCImpl.photoResolverProvider.get(), singletonCImpl.outboxFileStoreProvider.get());

          case 29:// com.aldazo.sales.data.repository.OutletRepository 
          return (T) new OutletRepository(singletonCImpl.provideApiServiceProvider.get());

          case 30:// com.aldazo.sales.data.repository.VisitRepository 
          // Uses the visit DAO, the shared outbox and the shared Gson.
          return (T) new VisitRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.visitDao(), singletonCImpl.outboxRepositoryProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 31:// com.aldazo.sales.data.repository.TaskRepository 
          return (T) new TaskRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.outboxRepositoryProvider.get());

          case 32:// com.aldazo.sales.data.repository.DocumentRepository 
          return (T) new DocumentRepository(singletonCImpl.provideApiServiceProvider.get());

          case 33:// com.aldazo.sales.data.repository.LeaveRepository 
          // Takes the same four collaborators as InStoreRepository in case 28.
          return (T) new LeaveRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.outboxRepositoryProvider.get(), singletonCImpl.photoResolverProvider.get(), singletonCImpl.outboxFileStoreProvider.get());

          case 34:// com.aldazo.sales.data.push.PushTokenManager 
          return (T) new PushTokenManager(singletonCImpl.provideApiServiceProvider.get());

          case 35:// com.aldazo.sales.service.CheckoutGeofenceManager 
          // One geofence manager is shared by MakeupViewModel, VisitViewModel and
          // LocationTrackingService.
          return (T) new CheckoutGeofenceManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 36:// com.aldazo.sales.data.repository.NotificationRepository 
          return (T) new NotificationRepository(singletonCImpl.provideApiServiceProvider.get());

          case 37:// com.aldazo.sales.data.repository.OrderRepository 
          return (T) new OrderRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.outboxRepositoryProvider.get());

          case 38:// com.aldazo.sales.data.local.PosmDraftStore 
          // Built from the application Context; only PosmViewModel consumes it.
          return (T) new PosmDraftStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 39:// com.aldazo.sales.data.repository.UploadRepository 
          return (T) new UploadRepository(singletonCImpl.provideApiServiceProvider.get());

          case 40:// com.aldazo.sales.data.repository.RiwayatRepository 
          return (T) new RiwayatRepository(singletonCImpl.provideApiServiceProvider.get());

          case 41:// com.aldazo.sales.data.local.ThemeStore 
          // Built from the application Context; only ThemeViewModel consumes it.
          return (T) new ThemeStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 42:// com.aldazo.sales.data.repository.TrackingRepository 
          return (T) new TrackingRepository(singletonCImpl.provideApiServiceProvider.get());

          // Reached only if an id has no branch, which cannot happen for the ids 0 to 42 assigned
          // in initialize() and initialize2().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builds an activity-retained scope; the SavedStateHandleHolder must be set before build().
  private static final class ActivityRetainedCBuilder implements OrionApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder fails here with a NullPointerException instead of at build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public OrionApp_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder() was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // The activity-retained scope: it holds one lifecycle object and a link back to the application
  // scope, and creates activity scopes on request.
  private static final class ActivityRetainedCImpl extends OrionApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    /**
     * The lifecycle provider is wrapped in DoubleCheck, so this retained scope returns one
     * lifecycle object however many times it is asked.
     */
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call gives a new builder; activity scopes built through it share this retained scope
     * and the application scope.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Builds the lifecycle on the first call, then returns that same object.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the application scope's provider, with id 0 as the only branch.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:// dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle comes from a Hilt library factory with no inputs from this graph.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 reaches here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builds an activity scope from a non-null Activity, linked to the retained scope that created
  // this builder.
  private static final class ActivityCBuilder implements OrionApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects a null Activity immediately with a NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public OrionApp_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when activity() was not called before build().
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // The activity scope: it answers view-model factory requests and hands out fragment and view
  // builders; it owns no providers of its own.
  private static final class ActivityCImpl extends OrionApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * The Activity argument is needed by build() but is not kept as a field here.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * MainActivity receives no members from this scope; the method body does nothing.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * Pairs the set of view-model keys with a fresh view-model scope builder; each view model
     * created through the result gets its own ViewModelCImpl and SavedStateHandle.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Rebuilt on every call with 52 entries, one per view model in getHiltViewModelMap(). Keys
      // are class-name strings so LazyClassKeyMap can match a Class by name without loading every
      // view-model class up front; a class absent from this map gets no provider from this graph.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(52)
          .put(AccessApprovalViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccessApprovalViewModel_HiltModules.KeyModule.provide())
          .put(AppUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppUpdateViewModel_HiltModules.KeyModule.provide())
          .put(AttendanceHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AttendanceHistoryViewModel_HiltModules.KeyModule.provide())
          .put(AttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AttendanceViewModel_HiltModules.KeyModule.provide())
          .put(BillingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BillingViewModel_HiltModules.KeyModule.provide())
          .put(CaseGroupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CaseGroupViewModel_HiltModules.KeyModule.provide())
          .put(ChangePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChangePasswordViewModel_HiltModules.KeyModule.provide())
          .put(ChatBadgeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatBadgeViewModel_HiltModules.KeyModule.provide())
          .put(ChatListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatListViewModel_HiltModules.KeyModule.provide())
          .put(ChatRoomViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatRoomViewModel_HiltModules.KeyModule.provide())
          .put(CheckStockViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CheckStockViewModel_HiltModules.KeyModule.provide())
          .put(CoverageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CoverageViewModel_HiltModules.KeyModule.provide())
          .put(CreateChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateChatViewModel_HiltModules.KeyModule.provide())
          .put(CreateGateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateGateViewModel_HiltModules.KeyModule.provide())
          .put(CreateTaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateTaskViewModel_HiltModules.KeyModule.provide())
          .put(DocumentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DocumentsViewModel_HiltModules.KeyModule.provide())
          .put(FaceRegistrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FaceRegistrationViewModel_HiltModules.KeyModule.provide())
          .put(ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ForgotPasswordViewModel_HiltModules.KeyModule.provide())
          .put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide())
          .put(IdCardConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, IdCardConfigViewModel_HiltModules.KeyModule.provide())
          .put(InstoreSalesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InstoreSalesViewModel_HiltModules.KeyModule.provide())
          .put(KompetitorViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, KompetitorViewModel_HiltModules.KeyModule.provide())
          .put(LeaveViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LeaveViewModel_HiltModules.KeyModule.provide())
          .put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide())
          .put(LogoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LogoutViewModel_HiltModules.KeyModule.provide())
          .put(MakeupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MakeupViewModel_HiltModules.KeyModule.provide())
          .put(MoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MoreViewModel_HiltModules.KeyModule.provide())
          .put(NbsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NbsViewModel_HiltModules.KeyModule.provide())
          .put(NewOutletViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewOutletViewModel_HiltModules.KeyModule.provide())
          .put(NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotificationsViewModel_HiltModules.KeyModule.provide())
          .put(OrderEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OrderEntryViewModel_HiltModules.KeyModule.provide())
          .put(PerformanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PerformanceViewModel_HiltModules.KeyModule.provide())
          .put(PosmViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PosmViewModel_HiltModules.KeyModule.provide())
          .put(PresignViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PresignViewModel_HiltModules.KeyModule.provide())
          .put(PriceCheckViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PriceCheckViewModel_HiltModules.KeyModule.provide())
          .put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide())
          .put(PushViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PushViewModel_HiltModules.KeyModule.provide())
          .put(RiwayatViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RiwayatViewModel_HiltModules.KeyModule.provide())
          .put(SpgLeadViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SpgLeadViewModel_HiltModules.KeyModule.provide())
          .put(SpgSalesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SpgSalesViewModel_HiltModules.KeyModule.provide())
          .put(SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SplashViewModel_HiltModules.KeyModule.provide())
          .put(StokAkhirViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StokAkhirViewModel_HiltModules.KeyModule.provide())
          .put(StokMasukViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StokMasukViewModel_HiltModules.KeyModule.provide())
          .put(SurveyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SurveyViewModel_HiltModules.KeyModule.provide())
          .put(SyncStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SyncStatusViewModel_HiltModules.KeyModule.provide())
          .put(TaskBadgeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TaskBadgeViewModel_HiltModules.KeyModule.provide())
          .put(TaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TaskViewModel_HiltModules.KeyModule.provide())
          .put(ThemeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThemeViewModel_HiltModules.KeyModule.provide())
          .put(TrackingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TrackingViewModel_HiltModules.KeyModule.provide())
          .put(VenueActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VenueActivityViewModel_HiltModules.KeyModule.provide())
          .put(VisitViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VisitViewModel_HiltModules.KeyModule.provide())
          .put(WelcomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WelcomeViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new builder per call, linked to this activity's retained and application scopes.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments built through this builder keep references to this activity scope and its
      // parents.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Each view scope built here keeps references to this activity scope and its parents.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  // Builds a view scope under an activity; a non-null View is required.
  private static final class ViewCBuilder implements OrionApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null View fails here with a NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public OrionApp_HiltComponents.ViewC build() {
      // Throws IllegalStateException if view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // The view scope holds parent references only and offers no bindings of its own.
  private static final class ViewCImpl extends OrionApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Builds a view-model scope; both the SavedStateHandle and the ViewModelLifecycle must be
  // supplied before build().
  private static final class ViewModelCBuilder implements OrionApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Rejects a null handle at once with a NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Rejects a null lifecycle at once with a NullPointerException.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public OrionApp_HiltComponents.ViewModelC build() {
      // Both requirements are checked in turn; the first missing one throws IllegalStateException.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // One of these exists per view-model creation request. It holds that request's SavedStateHandle
  // and a provider for every view-model type, and all repositories it injects come from the shared
  // application scope.
  private static final class ViewModelCImpl extends OrionApp_HiltComponents.ViewModelC {
    /**
     * Read only by CaseGroupViewModel (case 5) and ChatRoomViewModel (case 9); the other view
     * models do not receive it.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Unlike the application scope, these providers are not wrapped in DoubleCheck: each get()
     * constructs a new view model, leaving reuse to whatever holds the instance afterwards.
     */
    private Provider<AccessApprovalViewModel> accessApprovalViewModelProvider;

    private Provider<AppUpdateViewModel> appUpdateViewModelProvider;

    private Provider<AttendanceHistoryViewModel> attendanceHistoryViewModelProvider;

    private Provider<AttendanceViewModel> attendanceViewModelProvider;

    private Provider<BillingViewModel> billingViewModelProvider;

    private Provider<CaseGroupViewModel> caseGroupViewModelProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<ChatBadgeViewModel> chatBadgeViewModelProvider;

    private Provider<ChatListViewModel> chatListViewModelProvider;

    private Provider<ChatRoomViewModel> chatRoomViewModelProvider;

    private Provider<CheckStockViewModel> checkStockViewModelProvider;

    private Provider<CoverageViewModel> coverageViewModelProvider;

    private Provider<CreateChatViewModel> createChatViewModelProvider;

    private Provider<CreateGateViewModel> createGateViewModelProvider;

    private Provider<CreateTaskViewModel> createTaskViewModelProvider;

    private Provider<DocumentsViewModel> documentsViewModelProvider;

    private Provider<FaceRegistrationViewModel> faceRegistrationViewModelProvider;

    private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<IdCardConfigViewModel> idCardConfigViewModelProvider;

    private Provider<InstoreSalesViewModel> instoreSalesViewModelProvider;

    private Provider<KompetitorViewModel> kompetitorViewModelProvider;

    private Provider<LeaveViewModel> leaveViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<LogoutViewModel> logoutViewModelProvider;

    private Provider<MakeupViewModel> makeupViewModelProvider;

    private Provider<MoreViewModel> moreViewModelProvider;

    private Provider<NbsViewModel> nbsViewModelProvider;

    private Provider<NewOutletViewModel> newOutletViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<OrderEntryViewModel> orderEntryViewModelProvider;

    private Provider<PerformanceViewModel> performanceViewModelProvider;

    private Provider<PosmViewModel> posmViewModelProvider;

    private Provider<PresignViewModel> presignViewModelProvider;

    private Provider<PriceCheckViewModel> priceCheckViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<PushViewModel> pushViewModelProvider;

    private Provider<RiwayatViewModel> riwayatViewModelProvider;

    private Provider<SpgLeadViewModel> spgLeadViewModelProvider;

    private Provider<SpgSalesViewModel> spgSalesViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<StokAkhirViewModel> stokAkhirViewModelProvider;

    private Provider<StokMasukViewModel> stokMasukViewModelProvider;

    private Provider<SurveyViewModel> surveyViewModelProvider;

    private Provider<SyncStatusViewModel> syncStatusViewModelProvider;

    private Provider<TaskBadgeViewModel> taskBadgeViewModelProvider;

    private Provider<TaskViewModel> taskViewModelProvider;

    private Provider<ThemeViewModel> themeViewModelProvider;

    private Provider<TrackingViewModel> trackingViewModelProvider;

    private Provider<VenueActivityViewModel> venueActivityViewModelProvider;

    private Provider<VisitViewModel> visitViewModelProvider;

    private Provider<WelcomeViewModel> welcomeViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // The three initialize methods assign ids 0 to 24, 25 to 49 and 50 to 51; all must complete
      // before getHiltViewModelMap() reads the fields.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
      initialize3(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Ids follow the alphabetical order of the view-model names, the same order used by both key
     * maps, so id n corresponds to the nth entry.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.accessApprovalViewModelProvider = new SwitchingProvider<AccessApprovalViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.appUpdateViewModelProvider = new SwitchingProvider<AppUpdateViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.attendanceHistoryViewModelProvider = new SwitchingProvider<AttendanceHistoryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.attendanceViewModelProvider = new SwitchingProvider<AttendanceViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.billingViewModelProvider = new SwitchingProvider<BillingViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.caseGroupViewModelProvider = new SwitchingProvider<CaseGroupViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.changePasswordViewModelProvider = new SwitchingProvider<ChangePasswordViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.chatBadgeViewModelProvider = new SwitchingProvider<ChatBadgeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.chatListViewModelProvider = new SwitchingProvider<ChatListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.chatRoomViewModelProvider = new SwitchingProvider<ChatRoomViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.checkStockViewModelProvider = new SwitchingProvider<CheckStockViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.coverageViewModelProvider = new SwitchingProvider<CoverageViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.createChatViewModelProvider = new SwitchingProvider<CreateChatViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.createGateViewModelProvider = new SwitchingProvider<CreateGateViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.createTaskViewModelProvider = new SwitchingProvider<CreateTaskViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.documentsViewModelProvider = new SwitchingProvider<DocumentsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.faceRegistrationViewModelProvider = new SwitchingProvider<FaceRegistrationViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.forgotPasswordViewModelProvider = new SwitchingProvider<ForgotPasswordViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.homeViewModelProvider = new SwitchingProvider<HomeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.idCardConfigViewModelProvider = new SwitchingProvider<IdCardConfigViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.instoreSalesViewModelProvider = new SwitchingProvider<InstoreSalesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.kompetitorViewModelProvider = new SwitchingProvider<KompetitorViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.leaveViewModelProvider = new SwitchingProvider<LeaveViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.logoutViewModelProvider = new SwitchingProvider<LogoutViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Continues the numbering from id 25 (MakeupViewModel) through id 49 (VenueActivityViewModel).
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.makeupViewModelProvider = new SwitchingProvider<MakeupViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.moreViewModelProvider = new SwitchingProvider<MoreViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.nbsViewModelProvider = new SwitchingProvider<NbsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.newOutletViewModelProvider = new SwitchingProvider<NewOutletViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.notificationsViewModelProvider = new SwitchingProvider<NotificationsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.orderEntryViewModelProvider = new SwitchingProvider<OrderEntryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.performanceViewModelProvider = new SwitchingProvider<PerformanceViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.posmViewModelProvider = new SwitchingProvider<PosmViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.presignViewModelProvider = new SwitchingProvider<PresignViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.priceCheckViewModelProvider = new SwitchingProvider<PriceCheckViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.profileViewModelProvider = new SwitchingProvider<ProfileViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.pushViewModelProvider = new SwitchingProvider<PushViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.riwayatViewModelProvider = new SwitchingProvider<RiwayatViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.spgLeadViewModelProvider = new SwitchingProvider<SpgLeadViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.spgSalesViewModelProvider = new SwitchingProvider<SpgSalesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.splashViewModelProvider = new SwitchingProvider<SplashViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.stokAkhirViewModelProvider = new SwitchingProvider<StokAkhirViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.stokMasukViewModelProvider = new SwitchingProvider<StokMasukViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.surveyViewModelProvider = new SwitchingProvider<SurveyViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.syncStatusViewModelProvider = new SwitchingProvider<SyncStatusViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.taskBadgeViewModelProvider = new SwitchingProvider<TaskBadgeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.taskViewModelProvider = new SwitchingProvider<TaskViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.themeViewModelProvider = new SwitchingProvider<ThemeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.trackingViewModelProvider = new SwitchingProvider<TrackingViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.venueActivityViewModelProvider = new SwitchingProvider<VenueActivityViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
    }

    /**
     * Last two ids, 50 and 51, complete the 52 providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.visitViewModelProvider = new SwitchingProvider<VisitViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.welcomeViewModelProvider = new SwitchingProvider<WelcomeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
    }

    /**
     * Built per call with 52 entries whose string keys line up with getViewModelKeys(); the raw
     * Provider cast bridges the providers' concrete generic types to Provider<ViewModel>.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(52)
          .put(AccessApprovalViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accessApprovalViewModelProvider))
          .put(AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) appUpdateViewModelProvider))
          .put(AttendanceHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) attendanceHistoryViewModelProvider))
          .put(AttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) attendanceViewModelProvider))
          .put(BillingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) billingViewModelProvider))
          .put(CaseGroupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) caseGroupViewModelProvider))
          .put(ChangePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) changePasswordViewModelProvider))
          .put(ChatBadgeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatBadgeViewModelProvider))
          .put(ChatListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatListViewModelProvider))
          .put(ChatRoomViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatRoomViewModelProvider))
          .put(CheckStockViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) checkStockViewModelProvider))
          .put(CoverageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) coverageViewModelProvider))
          .put(CreateChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createChatViewModelProvider))
          .put(CreateGateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createGateViewModelProvider))
          .put(CreateTaskViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createTaskViewModelProvider))
          .put(DocumentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) documentsViewModelProvider))
          .put(FaceRegistrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) faceRegistrationViewModelProvider))
          .put(ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) forgotPasswordViewModelProvider))
          .put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeViewModelProvider))
          .put(IdCardConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) idCardConfigViewModelProvider))
          .put(InstoreSalesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) instoreSalesViewModelProvider))
          .put(KompetitorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) kompetitorViewModelProvider))
          .put(LeaveViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) leaveViewModelProvider))
          .put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginViewModelProvider))
          .put(LogoutViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) logoutViewModelProvider))
          .put(MakeupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) makeupViewModelProvider))
          .put(MoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) moreViewModelProvider))
          .put(NbsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) nbsViewModelProvider))
          .put(NewOutletViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) newOutletViewModelProvider))
          .put(NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notificationsViewModelProvider))
          .put(OrderEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) orderEntryViewModelProvider))
          .put(PerformanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) performanceViewModelProvider))
          .put(PosmViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) posmViewModelProvider))
          .put(PresignViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) presignViewModelProvider))
          .put(PriceCheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) priceCheckViewModelProvider))
          .put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileViewModelProvider))
          .put(PushViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pushViewModelProvider))
          .put(RiwayatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) riwayatViewModelProvider))
          .put(SpgLeadViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) spgLeadViewModelProvider))
          .put(SpgSalesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) spgSalesViewModelProvider))
          .put(SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) splashViewModelProvider))
          .put(StokAkhirViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) stokAkhirViewModelProvider))
          .put(StokMasukViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) stokMasukViewModelProvider))
          .put(SurveyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) surveyViewModelProvider))
          .put(SyncStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) syncStatusViewModelProvider))
          .put(TaskBadgeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) taskBadgeViewModelProvider))
          .put(TaskViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) taskViewModelProvider))
          .put(ThemeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) themeViewModelProvider))
          .put(TrackingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) trackingViewModelProvider))
          .put(VenueActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) venueActivityViewModelProvider))
          .put(VisitViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) visitViewModelProvider))
          .put(WelcomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) welcomeViewModelProvider)).build());
    }

    /**
     * Empty, so no view model here is created with assisted arguments.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Same id-switch pattern as the application scope's provider, but also given this view-model
     * scope so branches can read its SavedStateHandle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each branch makes a new view model; every repository, store or manager it passes is the
        // shared instance from the application scope, so two view models see the same repository
        // state.
        switch (id) {
          case 0:// com.aldazo.sales.ui.access.AccessApprovalViewModel 
          // Talks to ApiService directly rather than through a repository.
          return (T) new AccessApprovalViewModel(singletonCImpl.provideApiServiceProvider.get());

          case 1:// com.aldazo.sales.ui.update.AppUpdateViewModel 
          return (T) new AppUpdateViewModel(singletonCImpl.appUpdateManagerProvider.get());

          case 2:// com.aldazo.sales.ui.attendance.AttendanceHistoryViewModel 
          return (T) new AttendanceHistoryViewModel(singletonCImpl.attendanceRepositoryProvider.get());

          case 3:// com.aldazo.sales.ui.attendance.AttendanceViewModel 
          // Takes five shared objects; its first creation can build the attendance, face, settings
          // and auth repositories and with them most of the application scope.
          return (T) new AttendanceViewModel(singletonCImpl.attendanceRepositoryProvider.get(), singletonCImpl.faceRepositoryProvider.get(), singletonCImpl.locationHelperProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.authRepositoryProvider.get());

          case 4:// com.aldazo.sales.ui.billing.BillingViewModel 
          return (T) new BillingViewModel(singletonCImpl.billingRepositoryProvider.get());

          case 5:// com.aldazo.sales.ui.chat.CaseGroupViewModel 
          // One of only two view models given this scope's SavedStateHandle.
          return (T) new CaseGroupViewModel(singletonCImpl.chatRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 6:// com.aldazo.sales.ui.profile.ChangePasswordViewModel 
          return (T) new ChangePasswordViewModel(singletonCImpl.authRepositoryProvider.get());

          case 7:// com.aldazo.sales.ui.home.ChatBadgeViewModel 
          // ChatBadgeViewModel, ChatListViewModel and ChatRoomViewModel take the same three shared
          // objects, so they all listen on one ChatSocketClient.
          return (T) new ChatBadgeViewModel(singletonCImpl.chatRepositoryProvider.get(), singletonCImpl.chatSocketClientProvider.get(), singletonCImpl.provideTokenManagerProvider.get());

          case 8:// com.aldazo.sales.ui.chat.ChatListViewModel 
          return (T) new ChatListViewModel(singletonCImpl.chatRepositoryProvider.get(), singletonCImpl.chatSocketClientProvider.get(), singletonCImpl.provideTokenManagerProvider.get());

          case 9:// com.aldazo.sales.ui.chat.ChatRoomViewModel 
          // Receives this scope's SavedStateHandle in addition to the three chat dependencies
          // shared with cases 7 and 8.
          return (T) new ChatRoomViewModel(singletonCImpl.chatRepositoryProvider.get(), singletonCImpl.chatSocketClientProvider.get(), singletonCImpl.provideTokenManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 10:// com.aldazo.sales.ui.instore.CheckStockViewModel 
          return (T) new CheckStockViewModel(singletonCImpl.productRepositoryProvider.get(), singletonCImpl.inStoreRepositoryProvider.get());

          case 11:// com.aldazo.sales.ui.outlet.CoverageViewModel 
          return (T) new CoverageViewModel(singletonCImpl.outletRepositoryProvider.get(), singletonCImpl.visitRepositoryProvider.get(), singletonCImpl.locationHelperProvider.get());

          case 12:// com.aldazo.sales.ui.chat.CreateChatViewModel 
          return (T) new CreateChatViewModel(singletonCImpl.chatRepositoryProvider.get());

          case 13:// com.aldazo.sales.ui.components.CreateGateViewModel 
          // Needs only the shared TokenManager.
          return (T) new CreateGateViewModel(singletonCImpl.provideTokenManagerProvider.get());

          case 14:// com.aldazo.sales.ui.task.CreateTaskViewModel 
          return (T) new CreateTaskViewModel(singletonCImpl.taskRepositoryProvider.get());

          case 15:// com.aldazo.sales.ui.profile.DocumentsViewModel 
          return (T) new DocumentsViewModel(singletonCImpl.documentRepositoryProvider.get());

          case 16:// com.aldazo.sales.ui.face.FaceRegistrationViewModel 
          return (T) new FaceRegistrationViewModel(singletonCImpl.faceRepositoryProvider.get());

          case 17:// com.aldazo.sales.ui.auth.ForgotPasswordViewModel 
          return (T) new ForgotPasswordViewModel(singletonCImpl.authRepositoryProvider.get());

          case 18:// com.aldazo.sales.ui.home.HomeViewModel 
          // Combines the auth, settings and attendance repositories.
          return (T) new HomeViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.attendanceRepositoryProvider.get());

          case 19:// com.aldazo.sales.ui.idcard.IdCardConfigViewModel 
          return (T) new IdCardConfigViewModel(singletonCImpl.provideApiServiceProvider.get());

          case 20:// com.aldazo.sales.ui.instore.InstoreSalesViewModel 
          return (T) new InstoreSalesViewModel(singletonCImpl.inStoreRepositoryProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.locationHelperProvider.get());

          case 21:// com.aldazo.sales.ui.instore.KompetitorViewModel 
          return (T) new KompetitorViewModel(singletonCImpl.inStoreRepositoryProvider.get());

          case 22:// com.aldazo.sales.ui.leave.LeaveViewModel 
          return (T) new LeaveViewModel(singletonCImpl.leaveRepositoryProvider.get());

          case 23:// com.aldazo.sales.ui.auth.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.authRepositoryProvider.get());

          case 24:// com.aldazo.sales.ui.navigation.LogoutViewModel 
          // Receives AuthRepository, OutboxRepository and PushTokenManager, all shared instances
          // also reachable from other view models and services.
          return (T) new LogoutViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.outboxRepositoryProvider.get(), singletonCImpl.pushTokenManagerProvider.get());

          case 25:// com.aldazo.sales.ui.makeup.MakeupViewModel 
          // Shares LocationHelper and CheckoutGeofenceManager with VisitViewModel and
          // LocationTrackingService.
          return (T) new MakeupViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.locationHelperProvider.get(), singletonCImpl.checkoutGeofenceManagerProvider.get());

          case 26:// com.aldazo.sales.ui.more.MoreViewModel 
          return (T) new MoreViewModel(singletonCImpl.authRepositoryProvider.get());

          case 27:// com.aldazo.sales.ui.nbs.NbsViewModel 
          return (T) new NbsViewModel(singletonCImpl.visitRepositoryProvider.get(), singletonCImpl.provideTokenManagerProvider.get());

          case 28:// com.aldazo.sales.ui.outlet.NewOutletViewModel 
          return (T) new NewOutletViewModel(singletonCImpl.outletRepositoryProvider.get(), singletonCImpl.locationHelperProvider.get());

          case 29:// com.aldazo.sales.ui.notifications.NotificationsViewModel 
          return (T) new NotificationsViewModel(singletonCImpl.notificationRepositoryProvider.get());

          case 30:// com.aldazo.sales.ui.order.OrderEntryViewModel 
          return (T) new OrderEntryViewModel(singletonCImpl.productRepositoryProvider.get(), singletonCImpl.orderRepositoryProvider.get(), singletonCImpl.inStoreRepositoryProvider.get(), singletonCImpl.settingsRepositoryProvider.get());

          case 31:// com.aldazo.sales.ui.performance.PerformanceViewModel 
          return (T) new PerformanceViewModel(singletonCImpl.visitRepositoryProvider.get(), singletonCImpl.provideTokenManagerProvider.get(), singletonCImpl.settingsRepositoryProvider.get());

          case 32:// com.aldazo.sales.ui.instore.PosmViewModel 
          // Besides the shared repositories, it receives the application Context from the module,
          // not an activity Context.
          return (T) new PosmViewModel(singletonCImpl.inStoreRepositoryProvider.get(), singletonCImpl.posmDraftStoreProvider.get(), singletonCImpl.locationHelperProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33:// com.aldazo.sales.ui.instore.PresignViewModel 
          return (T) new PresignViewModel(singletonCImpl.uploadRepositoryProvider.get());

          case 34:// com.aldazo.sales.ui.instore.PriceCheckViewModel 
          return (T) new PriceCheckViewModel(singletonCImpl.inStoreRepositoryProvider.get());

          case 35:// com.aldazo.sales.ui.profile.ProfileViewModel 
          return (T) new ProfileViewModel(singletonCImpl.authRepositoryProvider.get());

          case 36:// com.aldazo.sales.ui.push.PushViewModel 
          return (T) new PushViewModel(singletonCImpl.pushTokenManagerProvider.get());

          case 37:// com.aldazo.sales.ui.riwayat.RiwayatViewModel 
          return (T) new RiwayatViewModel(singletonCImpl.riwayatRepositoryProvider.get());

          case 38:// com.aldazo.sales.ui.instore.SpgLeadViewModel 
          return (T) new SpgLeadViewModel(singletonCImpl.inStoreRepositoryProvider.get());

          case 39:// com.aldazo.sales.ui.instore.SpgSalesViewModel 
          return (T) new SpgSalesViewModel(singletonCImpl.productRepositoryProvider.get(), singletonCImpl.inStoreRepositoryProvider.get());

          case 40:// com.aldazo.sales.ui.splash.SplashViewModel 
          return (T) new SplashViewModel(singletonCImpl.provideApiServiceProvider.get());

          case 41:// com.aldazo.sales.ui.instore.StokAkhirViewModel 
          return (T) new StokAkhirViewModel(singletonCImpl.inStoreRepositoryProvider.get());

          case 42:// com.aldazo.sales.ui.instore.StokMasukViewModel 
          return (T) new StokMasukViewModel(singletonCImpl.inStoreRepositoryProvider.get());

          case 43:// com.aldazo.sales.ui.instore.SurveyViewModel 
          return (T) new SurveyViewModel(singletonCImpl.inStoreRepositoryProvider.get());

          case 44:// com.aldazo.sales.ui.sync.SyncStatusViewModel 
          // Reads the same OutboxRepository that the sync worker and other repositories use.
          return (T) new SyncStatusViewModel(singletonCImpl.outboxRepositoryProvider.get());

          case 45:// com.aldazo.sales.ui.home.TaskBadgeViewModel 
          return (T) new TaskBadgeViewModel(singletonCImpl.provideApiServiceProvider.get());

          case 46:// com.aldazo.sales.ui.task.TaskViewModel 
          return (T) new TaskViewModel(singletonCImpl.taskRepositoryProvider.get());

          case 47:// com.aldazo.sales.ui.theme.ThemeViewModel 
          return (T) new ThemeViewModel(singletonCImpl.themeStoreProvider.get());

          case 48:// com.aldazo.sales.ui.tracking.TrackingViewModel 
          return (T) new TrackingViewModel(singletonCImpl.attendanceRepositoryProvider.get(), singletonCImpl.provideTokenManagerProvider.get());

          case 49:// com.aldazo.sales.ui.instore.VenueActivityViewModel 
          // Also gets the application Context from the module, alongside InStoreRepository and
          // UploadRepository.
          return (T) new VenueActivityViewModel(singletonCImpl.inStoreRepositoryProvider.get(), singletonCImpl.uploadRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 50:// com.aldazo.sales.ui.visit.VisitViewModel 
          // The widest constructor here, with eight shared dependencies, including the geofence
          // manager also given to LocationTrackingService.
          return (T) new VisitViewModel(singletonCImpl.visitRepositoryProvider.get(), singletonCImpl.locationHelperProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.inStoreRepositoryProvider.get(), singletonCImpl.orderRepositoryProvider.get(), singletonCImpl.provideTokenManagerProvider.get(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.checkoutGeofenceManagerProvider.get());

          case 51:// com.aldazo.sales.ui.auth.WelcomeViewModel 
          return (T) new WelcomeViewModel(singletonCImpl.authRepositoryProvider.get());

          // Any id outside 0 to 51 throws here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builds a service scope from a non-null Service.
  private static final class ServiceCBuilder implements OrionApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null Service fails immediately with a NullPointerException.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public OrionApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // The service scope injects the two services listed below, using shared objects from the
  // application scope only.
  private static final class ServiceCImpl extends OrionApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    /**
     * The Service argument is required by the builder but not stored here.
     */
    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectLocationTrackingService(LocationTrackingService locationTrackingService) {
      // Delegates to the method that sets the six fields.
      injectLocationTrackingService2(locationTrackingService);
    }

    @Override
    public void injectOrionMessagingService(OrionMessagingService orionMessagingService) {
      // Delegates to the method that sets the push-token field.
      injectOrionMessagingService2(orionMessagingService);
    }

    private LocationTrackingService injectLocationTrackingService2(
        LocationTrackingService instance) {
      // Each of the six setters receives a shared instance, so the service and the screens use the
      // same LocationHelper, repositories, settings store and geofence manager.
      LocationTrackingService_MembersInjector.injectLocationHelper(instance, singletonCImpl.locationHelperProvider.get());
      LocationTrackingService_MembersInjector.injectTrackingRepository(instance, singletonCImpl.trackingRepositoryProvider.get());
      LocationTrackingService_MembersInjector.injectAttendanceRepository(instance, singletonCImpl.attendanceRepositoryProvider.get());
      LocationTrackingService_MembersInjector.injectVisitRepository(instance, singletonCImpl.visitRepositoryProvider.get());
      LocationTrackingService_MembersInjector.injectSettingsStore(instance, singletonCImpl.settingsStoreProvider.get());
      LocationTrackingService_MembersInjector.injectGeofenceManager(instance, singletonCImpl.checkoutGeofenceManagerProvider.get());
      return instance;
    }

    private OrionMessagingService injectOrionMessagingService2(OrionMessagingService instance) {
      // Receives the same PushTokenManager that PushViewModel and LogoutViewModel get.
      OrionMessagingService_MembersInjector.injectPushTokenManager(instance, singletonCImpl.pushTokenManagerProvider.get());
      return instance;
    }
  }

  // Builds a fragment scope under an activity; a non-null Fragment is required.
  private static final class FragmentCBuilder implements OrionApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Rejects a null Fragment at once with a NullPointerException.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public OrionApp_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment() was not called before build().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // The fragment scope keeps parent references and forwards view-model factory requests to its
  // activity.
  private static final class FragmentCImpl extends OrionApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity scope, so fragments use the same 52 view-model keys and bindings
      // as their activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Views inside a fragment get a builder that carries this fragment scope along with its
      // parents.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Builds a view scope under a fragment; a non-null View is required.
  private static final class ViewWithFragmentCBuilder implements OrionApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null View fails here with a NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public OrionApp_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // The fragment-level view scope holds references to all four enclosing scopes and offers no
  // bindings of its own.
  private static final class ViewWithFragmentCImpl extends OrionApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }
}
