package com.aldazo.sales.data.api

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Interceptor
import okhttp3.Response

/** Notes a 426 Upgrade Required (this build is below the server's minimum); AppUpdateManager then checks app/version. */
object UpdateInterceptor : Interceptor {
    private val _updateRequired = MutableStateFlow(false)
    val updateRequired: StateFlow<Boolean> = _updateRequired

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request()).also { if (it.code == 426) _updateRequired.value = true }
}
