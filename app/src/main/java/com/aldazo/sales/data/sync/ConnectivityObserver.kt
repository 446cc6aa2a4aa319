/*
 * Asks SyncScheduler for a sync each time the default network becomes available, once start has
 * registered the callback. Registration errors are swallowed, and a missing ConnectivityManager
 * makes start do nothing.
 */
package com.aldazo.sales.data.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Kicks an opportunistic flush the moment the device gains the network. */
@Singleton
class ConnectivityObserver @Inject constructor(
    @ApplicationContext context: Context,
    private val scheduler: SyncScheduler
) {
    private val cm = context.getSystemService(ConnectivityManager::class.java)

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            scheduler.requestSync()
        }
    }

    fun start() {
        // Android calls onAvailable right away if a default network already exists, so start
        // itself can request a sync.
        runCatching { cm?.registerDefaultNetworkCallback(callback) }
    }
}
