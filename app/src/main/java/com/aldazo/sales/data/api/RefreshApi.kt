package com.aldazo.sales.data.api

import com.aldazo.sales.data.model.ApiResponse
import com.aldazo.sales.data.model.LogoutRequest
import com.aldazo.sales.data.model.RefreshRequest
import com.aldazo.sales.data.model.RefreshResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Token calls on the bare client. refresh is blocking because SessionAuthenticator runs on OkHttp's thread. */
interface RefreshApi {
    @POST("auth/refresh")
    fun refresh(@Body request: RefreshRequest): Call<ApiResponse<RefreshResponse>>

    @POST("auth/logout")
    suspend fun logout(@Body request: LogoutRequest): Response<ApiResponse<Any>>
}
