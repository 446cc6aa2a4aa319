/*
 * Contract for filling the injected fields of an existing OrionMessagingService.
 */
package com.aldazo.sales.service;

public interface OrionMessagingService_GeneratedInjector {
  void injectOrionMessagingService(OrionMessagingService orionMessagingService);
}
