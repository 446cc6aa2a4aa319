package com.aldazo.sales.data.model

/** Number of unread notifications. */
data class UnreadCount(
    val count: Int = 0,
)
