/*
 * Sales history summary holding the total purchase, the order count and the orders, with
 * snake_case keys mapped through SerializedName.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class SalesHistoryResponse(
    @SerializedName("total_purchase")
    val totalPurchase: Double = 0.0,
    @SerializedName("order_count")
    val orderCount: Int = 0,
    val orders: List<SalesHistoryOrder> = emptyList(),
)
