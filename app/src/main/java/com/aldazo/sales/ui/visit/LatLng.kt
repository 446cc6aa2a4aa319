/*
 * Value-compared coordinate pair holding latitude and longitude as doubles.
 */
package com.aldazo.sales.ui.visit

data class LatLng(val lat: Double, val lng: Double)
