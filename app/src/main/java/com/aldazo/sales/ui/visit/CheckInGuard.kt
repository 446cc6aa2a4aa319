/*
 * Public enum of four check-in guard cases: GpsOff, FakeGps, Elsewhere, OutOfReach.
 */
package com.aldazo.sales.ui.visit

enum class CheckInGuard { GpsOff, FakeGps, Elsewhere, OutOfReach }
