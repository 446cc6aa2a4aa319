/*
 * Hooks the service into Hilt: componentManager builds a ServiceComponentManager on first use,
 * generatedComponent returns its component, and inject casts that component to the service's
 * injector and fills the LocationTrackingService fields once.
 */
package com.aldazo.sales.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of LocationTrackingService. Its fields are injected from a ServiceC in onCreate, before super.onCreate.
 */
public abstract class Hilt_LocationTrackingService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked lock in componentManager hands other threads a fully built
   * manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated onCreate or inject call on this instance
      // never injects twice.
      injected = true;
      ((LocationTrackingService_GeneratedInjector) this.generatedComponent()).injectLocationTrackingService(UnsafeCasts.<LocationTrackingService>unsafeCast(this));
    }
  }
}
