/*
 * Contract for filling the injected fields of an existing LocationTrackingService.
 */
package com.aldazo.sales.service;

public interface LocationTrackingService_GeneratedInjector {
  void injectLocationTrackingService(LocationTrackingService locationTrackingService);
}
