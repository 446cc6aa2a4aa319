/*
 * Holds page metadata decoded by Gson, mapping JSON "total_pages" onto totalPages.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class PaginationMeta(
    val page: Int,
    val limit: Int,
    val total: Int,
    @SerializedName("total_pages")
    val totalPages: Int
)
