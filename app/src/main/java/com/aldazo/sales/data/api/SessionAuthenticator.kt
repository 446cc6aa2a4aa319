package com.aldazo.sales.data.api

import com.aldazo.sales.data.local.TokenManager
import com.aldazo.sales.data.model.RefreshRequest
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * On a 401 of a request that carried a token: refreshes once through [RefreshApi] and retries
 * with the new token; when that is not possible the session ends (TokenManager.onUnauthorized).
 */
@Singleton
class SessionAuthenticator @Inject constructor(
    private val tokenManager: TokenManager,
    private val refreshApi: Provider<RefreshApi>,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val sent = response.request.header("Authorization") ?: return null
        synchronized(this) {
            // Another request refreshed meanwhile: retry with its token.
            val current = tokenManager.currentToken()
            if (current != null && "Bearer $current" != sent) return withToken(response, current)
            // Already retried once with a refreshed token.
            if (response.priorResponse != null) return expire()
            val refreshToken = tokenManager.currentRefreshToken() ?: return expire()
            // Network failure or server error: keep the session, just do not retry now.
            val refreshResponse = runCatching { refreshApi.get().refresh(RefreshRequest(refreshToken)).execute() }
                .getOrElse { return null }
            if (refreshResponse.code() >= 500) return null
            val data = refreshResponse.takeIf { it.isSuccessful }?.body()?.data
            val token = data?.token?.takeIf { it.isNotBlank() } ?: return expire()
            tokenManager.updateTokens(token, data.refreshToken?.takeIf { it.isNotBlank() } ?: refreshToken)
            return withToken(response, token)
        }
    }

    private fun withToken(response: Response, token: String) =
        response.request.newBuilder().header("Authorization", "Bearer $token").build()

    private fun expire(): Request? {
        tokenManager.onUnauthorized()
        return null
    }
}
