/*
 * Response form of CompetitorItemReq with an added id; photo and detail stay nullable.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class CompetitorItemResp(
    val id: String = "",
    @SerializedName("activity_type") val activityType: String = "",
    @SerializedName("photo_url") val photoUrl: String? = null,
    val detail: String? = null
)
