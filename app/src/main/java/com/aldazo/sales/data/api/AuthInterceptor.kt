package com.aldazo.sales.data.api

import com.aldazo.sales.data.local.TokenManager
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the session's bearer token to every request of the main client. */
class AuthInterceptor @Inject constructor(
    private val tokenManager: TokenManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenManager.currentToken() ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
