/*
 * Builds the app-wide singleton component and injects OrionApp's fields.
 * ApplicationComponentManager calls the supplier when generatedComponent is first requested, and
 * the supplier passes this application as the application context. onCreate injects before calling
 * super.onCreate, so OrionApp's @Inject fields are set when its own onCreate body runs.
 */
package com.aldazo.sales;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of OrionApp. The component is built on first use from DaggerOrionApp_HiltComponents_SingletonC,
 * and the application's fields are injected in onCreate before super.onCreate runs.
 */
public abstract class Hilt_OrionApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerOrionApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_OrionApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag is set before injecting, so a second call is a no-op and fields are injected once.
    if (!injected) {
      injected = true;
      ((OrionApp_GeneratedInjector) generatedComponent()).injectOrionApp(UnsafeCasts.<OrionApp>unsafeCast(this));
    }
  }
}
