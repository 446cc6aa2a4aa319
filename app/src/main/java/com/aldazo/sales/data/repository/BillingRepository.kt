/*
 * Wraps the two billing API calls. The single billing record goes through toResult, so it fails
 * when data is null. The change history goes through toListResult, so an empty or missing list
 * still succeeds.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.BillingDto
import com.aldazo.sales.data.model.SubscriptionChangeDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BillingRepository @Inject constructor(
    private val apiService: ApiService,
) {
    suspend fun getBilling(): Result<BillingDto> =
        apiService.getBilling().toResult("Gagal memuat data langganan")

    suspend fun getHistory(): Result<List<SubscriptionChangeDto>> =
        apiService.getBillingHistory().toListResult("Gagal memuat riwayat langganan")
}
