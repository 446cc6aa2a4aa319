/*
 * Wraps the notification endpoints of ApiService so every call returns a Result instead of
 * throwing: any exception from a call becomes a failure, and the two read calls map the response
 * to its list or its count.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.Notification
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationRepository @Inject constructor(
    private val apiService: ApiService,
) {
    suspend fun getNotifications(): Result<List<Notification>> = try {
        val r = apiService.getNotifications()
        r.toResult("Gagal memuat notifikasi").map { it.data }
    } catch (e: Exception) { Result.failure(e) }

    suspend fun unreadCount(): Result<Int> = try {
        val r = apiService.getUnreadCount()
        r.toResult("Gagal memuat notifikasi").map { it.count }
    } catch (e: Exception) { Result.failure(e) }

    suspend fun markRead(id: String): Result<Unit> = try {
        val r = apiService.markNotificationRead(id)
        // Only the HTTP status decides success here; on failure the body's message, when present,
        // becomes the error text, otherwise the fixed fallback does.
        if (r.isSuccessful) Result.success(Unit)
        else Result.failure(Exception(r.body()?.message ?: "Gagal menandai dibaca"))
    } catch (e: Exception) { Result.failure(e) }

    suspend fun markAllRead(): Result<Unit> = try {
        val r = apiService.markAllNotificationsRead()
        if (r.isSuccessful) Result.success(Unit)
        else Result.failure(Exception(r.body()?.message ?: "Gagal menandai dibaca"))
    } catch (e: Exception) { Result.failure(e) }
}
