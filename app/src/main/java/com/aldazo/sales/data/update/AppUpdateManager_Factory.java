/*
 * Builds AppUpdateManager objects from a chat socket client and an API service. get() pulls both
 * dependencies from their providers at call time and passes them to newInstance, so each get()
 * call constructs a new manager, while create() only wraps the providers and resolves nothing.
 */
package com.aldazo.sales.data.update;

import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.socket.ChatSocketClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateManager_Factory implements Factory<AppUpdateManager> {
  private final Provider<ChatSocketClient> socketProvider;

  private final Provider<ApiService> apiServiceProvider;

  public AppUpdateManager_Factory(Provider<ChatSocketClient> socketProvider,
      Provider<ApiService> apiServiceProvider) {
    this.socketProvider = socketProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AppUpdateManager get() {
    // Providers are resolved in socket-then-API order, which matches the constructor's parameter
    // order.
    return newInstance(socketProvider.get(), apiServiceProvider.get());
  }

  public static AppUpdateManager_Factory create(Provider<ChatSocketClient> socketProvider,
      Provider<ApiService> apiServiceProvider) {
    return new AppUpdateManager_Factory(socketProvider, apiServiceProvider);
  }

  public static AppUpdateManager newInstance(ChatSocketClient socket, ApiService apiService) {
    return new AppUpdateManager(socket, apiService);
  }
}
