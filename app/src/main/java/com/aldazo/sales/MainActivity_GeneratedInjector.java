/*
 * Members-injection hook through which ActivityC fills MainActivity's injected fields.
 */
package com.aldazo.sales;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
