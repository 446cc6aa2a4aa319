/*
 * Members-injection hook that SingletonC implements to fill OrionApp's injected fields.
 */
package com.aldazo.sales;

public interface OrionApp_GeneratedInjector {
  void injectOrionApp(OrionApp orionApp);
}
