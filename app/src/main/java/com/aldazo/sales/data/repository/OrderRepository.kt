package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.CreateOrderRequest
import com.aldazo.sales.data.model.OrderDto
import com.aldazo.sales.data.sync.OutboxRepository
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrderRepository @Inject constructor(
    private val apiService: ApiService,
    private val outbox: OutboxRepository,
) {
    /** Optimistic orders keyed by visitId; checked before the API in getByVisit. */
    private val optimisticByVisit = ConcurrentHashMap<String, OrderDto>()

    fun cacheOptimisticOrder(visitId: String, order: OrderDto) {
        // A later order for the same visitId replaces the earlier one. An entry is removed once
        // the server returns an order for that visitId.
        optimisticByVisit[visitId] = order
    }

    /** Enqueues the order in the sync outbox instead of calling the API directly. */
    suspend fun createOrder(req: CreateOrderRequest): Result<Unit> = try {
        // Success means the order was queued in the outbox, not that the server accepted it.
        outbox.enqueueOrderCreate(req)
        Result.success(Unit)
    } catch (e: Exception) { Result.failure(e) }

    suspend fun getOrders(): Result<List<OrderDto>> = try {
        val r = apiService.getOrders()
        val body = r.body()
        // Both the HTTP status and the body's success flag must pass. A missing nested data list
        // gives an empty list, not a failure.
        if (r.isSuccessful && body?.success == true) {
            Result.success(body.data?.data.orEmpty())
        } else {
            Result.failure(Exception(body?.message ?: "Gagal memuat order"))
        }
    } catch (e: Exception) { Result.failure(e) }

    suspend fun getByVisit(visitId: String): Result<OrderDto?> = try {
        // The server is asked first; a cached order is used only when the server has none or fails.
        val r = apiService.getOrders(visitId = visitId)
        val body = r.body()
        if (r.isSuccessful && body?.success == true) {
            val orders = body.data?.data
            // Only the first matching order is returned. The result is null when the visit has
            // none.
            val order = orders?.firstOrNull()
            if (order != null) optimisticByVisit.remove(visitId)
            Result.success(order ?: optimisticByVisit[visitId])
        } else {
            Result.failure(Exception(body?.message ?: "Gagal memuat order"))
        }
    } catch (e: Exception) { Result.failure(e) }
        .recoverCatching { optimisticByVisit[visitId] ?: throw it }
}
