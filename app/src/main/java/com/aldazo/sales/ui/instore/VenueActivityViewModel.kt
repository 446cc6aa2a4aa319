package com.aldazo.sales.ui.instore

/**
 * Upper limit on photos, kept as a top-level compile-time constant.
 */
const val VENUE_MAX_PHOTOS = 20
