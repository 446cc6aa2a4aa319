/*
 * Fetches an outlet's check-in history, sales history and today's transactions from ApiService,
 * turning each reply into a Result with toResult and a failure message. Any exception thrown
 * during a call is caught and returned as Result.failure, so callers receive a Result instead of
 * an exception.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.CheckinHistoryResponse
import com.aldazo.sales.data.model.SalesHistoryResponse
import com.aldazo.sales.data.model.TransaksiToday
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RiwayatRepository @Inject constructor(
    private val apiService: ApiService
) {

    suspend fun checkinHistory(outletId: String): Result<CheckinHistoryResponse> = try {
        apiService.getOutletCheckinHistory(outletId).toResult("Gagal memuat riwayat check-in")
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun salesHistory(outletId: String): Result<SalesHistoryResponse> = try {
        apiService.getOutletSalesHistory(outletId).toResult("Gagal memuat riwayat penjualan")
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * outletId defaults to null and is passed unchanged to getTodayTransaksi.
     */
    suspend fun todayTransaksi(outletId: String? = null): Result<TransaksiToday> = try {
        apiService.getTodayTransaksi(outletId).toResult("Gagal memuat transaksi")
    } catch (e: Exception) {
        Result.failure(e)
    }
}
