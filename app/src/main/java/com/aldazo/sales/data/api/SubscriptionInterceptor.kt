package com.aldazo.sales.data.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tracks the tenant's subscription gate: a 403 whose body `code` is TENANT_* (EXPIRED, GRACE,
 * SUSPENDED) sets [tenantCode]; a successful call clears it. The body stays readable for the caller.
 */
object SubscriptionInterceptor : Interceptor {
    private val gson = Gson()
    private val _tenantCode = MutableStateFlow<String?>(null)
    val tenantCode: StateFlow<String?> = _tenantCode

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) _tenantCode.value = null
        else if (response.code == 403) runCatching {
            gson.fromJson(response.peekBody(64 * 1024).string(), JsonObject::class.java)
                ?.get("code")?.asString?.takeIf { it.startsWith("TENANT_") }
        }.getOrNull()?.let { _tenantCode.value = it }
        return response
    }
}
