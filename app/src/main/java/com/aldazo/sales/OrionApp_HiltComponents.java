/*
 * Declares the Dagger component tree for the app, with SingletonC as the root and each nested
 * builder module attaching one child to whichever component installs it. SingletonC has two
 * children, ActivityRetainedC and ServiceC. ActivityRetainedC has two children, ActivityC and
 * ViewModelC. ActivityC has two children, FragmentC and ViewC, and FragmentC has one,
 * ViewWithFragmentC. Each child sees its ancestors' bindings but not its siblings', so a ViewModel
 * cannot inject anything bound only in ActivityC. Any injector or entry-point interface a
 * component implements becomes a set of methods Dagger must satisfy from that component's graph,
 * which is how MainActivity, OrionApp and the two services receive their fields.
 */
package com.aldazo.sales;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.aldazo.sales.data.sync.OutboxSyncWorker_HiltModule;
import com.aldazo.sales.di.AppModule;
import com.aldazo.sales.di.DatabaseModule;
import com.aldazo.sales.service.BootReceiver;
import com.aldazo.sales.service.LocationTrackingService_GeneratedInjector;
import com.aldazo.sales.service.OrionMessagingService_GeneratedInjector;
import com.aldazo.sales.ui.access.AccessApprovalViewModel_HiltModules;
import com.aldazo.sales.ui.attendance.AttendanceHistoryViewModel_HiltModules;
import com.aldazo.sales.ui.attendance.AttendanceViewModel_HiltModules;
import com.aldazo.sales.ui.auth.ForgotPasswordViewModel_HiltModules;
import com.aldazo.sales.ui.auth.LoginViewModel_HiltModules;
import com.aldazo.sales.ui.auth.WelcomeViewModel_HiltModules;
import com.aldazo.sales.ui.billing.BillingViewModel_HiltModules;
import com.aldazo.sales.ui.chat.CaseGroupViewModel_HiltModules;
import com.aldazo.sales.ui.chat.ChatListViewModel_HiltModules;
import com.aldazo.sales.ui.chat.ChatRoomViewModel_HiltModules;
import com.aldazo.sales.ui.chat.CreateChatViewModel_HiltModules;
import com.aldazo.sales.ui.components.CreateGateViewModel_HiltModules;
import com.aldazo.sales.ui.face.FaceRegistrationViewModel_HiltModules;
import com.aldazo.sales.ui.home.ChatBadgeViewModel_HiltModules;
import com.aldazo.sales.ui.home.HomeViewModel_HiltModules;
import com.aldazo.sales.ui.home.TaskBadgeViewModel_HiltModules;
import com.aldazo.sales.ui.idcard.IdCardConfigViewModel_HiltModules;
import com.aldazo.sales.ui.instore.CheckStockViewModel_HiltModules;
import com.aldazo.sales.ui.instore.InstoreSalesViewModel_HiltModules;
import com.aldazo.sales.ui.instore.KompetitorViewModel_HiltModules;
import com.aldazo.sales.ui.instore.PhotoCaptureDeps;
import com.aldazo.sales.ui.instore.PosmViewModel_HiltModules;
import com.aldazo.sales.ui.instore.PresignViewModel_HiltModules;
import com.aldazo.sales.ui.instore.PriceCheckViewModel_HiltModules;
import com.aldazo.sales.ui.instore.SpgLeadViewModel_HiltModules;
import com.aldazo.sales.ui.instore.SpgSalesViewModel_HiltModules;
import com.aldazo.sales.ui.instore.StokAkhirViewModel_HiltModules;
import com.aldazo.sales.ui.instore.StokMasukViewModel_HiltModules;
import com.aldazo.sales.ui.instore.SurveyViewModel_HiltModules;
import com.aldazo.sales.ui.instore.VenueActivityViewModel_HiltModules;
import com.aldazo.sales.ui.leave.LeaveViewModel_HiltModules;
import com.aldazo.sales.ui.makeup.MakeupViewModel_HiltModules;
import com.aldazo.sales.ui.more.MoreViewModel_HiltModules;
import com.aldazo.sales.ui.navigation.LogoutViewModel_HiltModules;
import com.aldazo.sales.ui.nbs.NbsViewModel_HiltModules;
import com.aldazo.sales.ui.notifications.NotificationsViewModel_HiltModules;
import com.aldazo.sales.ui.order.OrderEntryViewModel_HiltModules;
import com.aldazo.sales.ui.outlet.CoverageViewModel_HiltModules;
import com.aldazo.sales.ui.outlet.NewOutletViewModel_HiltModules;
import com.aldazo.sales.ui.performance.PerformanceViewModel_HiltModules;
import com.aldazo.sales.ui.profile.ChangePasswordViewModel_HiltModules;
import com.aldazo.sales.ui.profile.DocumentsViewModel_HiltModules;
import com.aldazo.sales.ui.profile.ProfileViewModel_HiltModules;
import com.aldazo.sales.ui.push.PushViewModel_HiltModules;
import com.aldazo.sales.ui.riwayat.RiwayatViewModel_HiltModules;
import com.aldazo.sales.ui.splash.SplashViewModel_HiltModules;
import com.aldazo.sales.ui.sync.SyncStatusViewModel_HiltModules;
import com.aldazo.sales.ui.task.CreateTaskViewModel_HiltModules;
import com.aldazo.sales.ui.task.TaskViewModel_HiltModules;
import com.aldazo.sales.ui.theme.ThemeViewModel_HiltModules;
import com.aldazo.sales.ui.tracking.TrackingViewModel_HiltModules;
import com.aldazo.sales.ui.update.AppUpdateViewModel_HiltModules;
import com.aldazo.sales.ui.visit.VisitViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Every component here also implements GeneratedComponent, and each child has a nested
 * Subcomponent.Builder that extends one of Hilt's generic builder types, so the component managers
 * can create children through those generic types without naming these classes.
 */
public final class OrionApp_HiltComponents {
  /**
   * Private so the outer class is never instantiated; it only groups the nested components and
   * modules.
   */
  private OrionApp_HiltComponents() {
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          OutboxSyncWorker_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements OrionApp_GeneratedInjector,
      BootReceiver.Deps,
      PhotoCaptureDeps,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent
  public abstract static class ServiceC implements LocationTrackingService_GeneratedInjector,
      OrionMessagingService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    /**
     * Extending ServiceComponentBuilder lets ServiceCBuilderModule expose this builder under that
     * generic type, which SingletonC hands out through ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Child of SingletonC and parent of both ActivityC and ViewModelC, through
   * ActivityCBuilderModule and ViewModelCBuilderModule in this list. It carries one KeyModule per
   * ViewModel, and every ViewModel listed here also has its BindsModule in ViewModelC, so a new
   * ViewModel needs an entry in both lists. Bindings from the lifecycle and SavedStateHandle
   * wrapper modules installed here are visible to both ActivityC and ViewModelC.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          AccessApprovalViewModel_HiltModules.KeyModule.class,
          AppUpdateViewModel_HiltModules.KeyModule.class,
          AttendanceHistoryViewModel_HiltModules.KeyModule.class,
          AttendanceViewModel_HiltModules.KeyModule.class,
          BillingViewModel_HiltModules.KeyModule.class,
          CaseGroupViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          ChatBadgeViewModel_HiltModules.KeyModule.class,
          ChatListViewModel_HiltModules.KeyModule.class,
          ChatRoomViewModel_HiltModules.KeyModule.class,
          CheckStockViewModel_HiltModules.KeyModule.class,
          CoverageViewModel_HiltModules.KeyModule.class,
          CreateChatViewModel_HiltModules.KeyModule.class,
          CreateGateViewModel_HiltModules.KeyModule.class,
          CreateTaskViewModel_HiltModules.KeyModule.class,
          DocumentsViewModel_HiltModules.KeyModule.class,
          FaceRegistrationViewModel_HiltModules.KeyModule.class,
          ForgotPasswordViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          IdCardConfigViewModel_HiltModules.KeyModule.class,
          InstoreSalesViewModel_HiltModules.KeyModule.class,
          KompetitorViewModel_HiltModules.KeyModule.class,
          LeaveViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          LogoutViewModel_HiltModules.KeyModule.class,
          MakeupViewModel_HiltModules.KeyModule.class,
          MoreViewModel_HiltModules.KeyModule.class,
          NbsViewModel_HiltModules.KeyModule.class,
          NewOutletViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          OrderEntryViewModel_HiltModules.KeyModule.class,
          ViewModelCBuilderModule.class,
          PerformanceViewModel_HiltModules.KeyModule.class,
          PosmViewModel_HiltModules.KeyModule.class,
          PresignViewModel_HiltModules.KeyModule.class,
          PriceCheckViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          PushViewModel_HiltModules.KeyModule.class,
          RiwayatViewModel_HiltModules.KeyModule.class,
          SpgLeadViewModel_HiltModules.KeyModule.class,
          SpgSalesViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          StokAkhirViewModel_HiltModules.KeyModule.class,
          StokMasukViewModel_HiltModules.KeyModule.class,
          SurveyViewModel_HiltModules.KeyModule.class,
          SyncStatusViewModel_HiltModules.KeyModule.class,
          TaskBadgeViewModel_HiltModules.KeyModule.class,
          TaskViewModel_HiltModules.KeyModule.class,
          ThemeViewModel_HiltModules.KeyModule.class,
          TrackingViewModel_HiltModules.KeyModule.class,
          VenueActivityViewModel_HiltModules.KeyModule.class,
          VisitViewModel_HiltModules.KeyModule.class,
          WelcomeViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // SingletonC returns this builder through the ActivityRetainedComponentBuilderEntryPoint it
    // implements, after ActivityRetainedCBuilderModule binds it to
    // ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC and parent of FragmentC and ViewC through the two builder modules
   * listed. Implementing MainActivity_GeneratedInjector makes MainActivity's field injection
   * happen here, so MainActivity can use activity, activity-retained and singleton bindings. The
   * ViewModel factory entry points let the activity obtain its default ViewModel factory from this
   * component, while the ViewModels themselves are built in ViewModelC, a sibling that cannot see
   * bindings from this component's modules.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Handed out through the ActivityComponentBuilderEntryPoint that ActivityRetainedC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC, placed beside ActivityC rather than under it, so injected
   * ViewModels can use singleton and activity-retained bindings but nothing bound only in
   * ActivityC, FragmentC or ViewC. Each BindsModule adds one ViewModel's binding to the graph that
   * HiltViewModelFactory reads through ViewModelFactoriesEntryPoint; a ViewModel whose BindsModule
   * is missing here will not be found by that factory.
   */
  @Subcomponent(
      modules = {
          AccessApprovalViewModel_HiltModules.BindsModule.class,
          AppUpdateViewModel_HiltModules.BindsModule.class,
          AttendanceHistoryViewModel_HiltModules.BindsModule.class,
          AttendanceViewModel_HiltModules.BindsModule.class,
          BillingViewModel_HiltModules.BindsModule.class,
          CaseGroupViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          ChatBadgeViewModel_HiltModules.BindsModule.class,
          ChatListViewModel_HiltModules.BindsModule.class,
          ChatRoomViewModel_HiltModules.BindsModule.class,
          CheckStockViewModel_HiltModules.BindsModule.class,
          CoverageViewModel_HiltModules.BindsModule.class,
          CreateChatViewModel_HiltModules.BindsModule.class,
          CreateGateViewModel_HiltModules.BindsModule.class,
          CreateTaskViewModel_HiltModules.BindsModule.class,
          DocumentsViewModel_HiltModules.BindsModule.class,
          FaceRegistrationViewModel_HiltModules.BindsModule.class,
          ForgotPasswordViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          IdCardConfigViewModel_HiltModules.BindsModule.class,
          InstoreSalesViewModel_HiltModules.BindsModule.class,
          KompetitorViewModel_HiltModules.BindsModule.class,
          LeaveViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          LogoutViewModel_HiltModules.BindsModule.class,
          MakeupViewModel_HiltModules.BindsModule.class,
          MoreViewModel_HiltModules.BindsModule.class,
          NbsViewModel_HiltModules.BindsModule.class,
          NewOutletViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          OrderEntryViewModel_HiltModules.BindsModule.class,
          PerformanceViewModel_HiltModules.BindsModule.class,
          PosmViewModel_HiltModules.BindsModule.class,
          PresignViewModel_HiltModules.BindsModule.class,
          PriceCheckViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          PushViewModel_HiltModules.BindsModule.class,
          RiwayatViewModel_HiltModules.BindsModule.class,
          SpgLeadViewModel_HiltModules.BindsModule.class,
          SpgSalesViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          StokAkhirViewModel_HiltModules.BindsModule.class,
          StokMasukViewModel_HiltModules.BindsModule.class,
          SurveyViewModel_HiltModules.BindsModule.class,
          SyncStatusViewModel_HiltModules.BindsModule.class,
          TaskBadgeViewModel_HiltModules.BindsModule.class,
          TaskViewModel_HiltModules.BindsModule.class,
          ThemeViewModel_HiltModules.BindsModule.class,
          TrackingViewModel_HiltModules.BindsModule.class,
          VenueActivityViewModel_HiltModules.BindsModule.class,
          VisitViewModel_HiltModules.BindsModule.class,
          WelcomeViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule; ActivityRetainedC is the only
    // component that installs that module, so it is the only one that can build ViewModelC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityC, attached by FragmentCBuilderModule, so fragments can use everything
   * ActivityC sees. Installing ViewWithFragmentCBuilderModule here makes ViewWithFragmentC a child
   * of each fragment component, and the ViewWithFragmentComponentBuilderEntryPoint it implements
   * is how that child's builder is reached.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Built through the FragmentComponentBuilderEntryPoint that ActivityC implements.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * As a child of FragmentC it sees fragment, activity, activity-retained and singleton bindings.
   * It installs no modules and implements no injector of its own, so it contributes no bindings
   * beyond what its ancestors provide.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through the ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC via ViewCBuilderModule, so unlike ViewWithFragmentC it cannot see FragmentC
   * bindings; it installs no modules either.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached through the ViewComponentBuilderEntryPoint that ActivityC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed only in SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is created under an ActivityRetainedC
   * instance and can use that instance's bindings.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Lets the ActivityComponentBuilderEntryPoint on ActivityRetainedC return ActivityC.Builder as
     * an ActivityComponentBuilder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which is what makes ViewModelC a sibling of ActivityC
   * rather than its child.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC's module list, tying each fragment component to an activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC as well, so plain views hang off the activity component rather than a
   * fragment's.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed only in FragmentC, placing ViewWithFragmentC beneath the fragment component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
