package com.aldazo.sales.data.push

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.DeviceTokenRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the FCM device token to the backend so the server can push notifications to this
 * device. Failures are swallowed.
 */
@Singleton
class PushTokenManager @Inject constructor(private val api: ApiService) {

    /** Fetch the current FCM token and register it. */
    suspend fun register(): Unit = withContext(Dispatchers.IO) {
        // Any exception is discarded, so callers cannot tell whether the backend received the
        // token.
        runCatching {
            // Tasks.await blocks the calling thread until Firebase returns the token, which is why
            // this runs on Dispatchers.IO.
            val token = Tasks.await(FirebaseMessaging.getInstance().token)
            api.registerDeviceToken(DeviceTokenRequest(token))
        }
    }

    /** Register a token supplied by the caller. */
    suspend fun registerToken(token: String): Unit = withContext(Dispatchers.IO) {
        runCatching { api.registerDeviceToken(DeviceTokenRequest(token)) }
    }

    /** Fetch the current FCM token and delete it on the backend. */
    suspend fun unregister(): Unit = withContext(Dispatchers.IO) {
        runCatching {
            // Deletes whatever token Firebase reports now.
            val token = Tasks.await(FirebaseMessaging.getInstance().token)
            api.deleteDeviceToken(DeviceTokenRequest(token))
        }
    }
}
