package com.aldazo.sales.data.model

/**
 * Wrapper for a page of data with its pagination metadata.
 */
data class PaginatedResponse<T>(
    val data: List<T>,
    val meta: PaginationMeta?
)
