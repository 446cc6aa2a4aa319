package com.aldazo.sales.data.api

import com.aldazo.sales.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/** Tells the server which build of the app calls it (X-App-Build), so it can require an update. */
object AppBuildInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder().header("X-App-Build", BuildConfig.VERSION_CODE.toString()).build()
    )
}
