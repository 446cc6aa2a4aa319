package com.aldazo.sales.ui.instore

import com.aldazo.sales.util.LocationHelper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Akses ke dependensi pendukung foto untuk screen.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PhotoCaptureDeps {
    /**
     * Lets screens without constructor injection get LocationHelper from the application-level
     * Hilt component.
     */
    fun locationHelper(): LocationHelper
}
