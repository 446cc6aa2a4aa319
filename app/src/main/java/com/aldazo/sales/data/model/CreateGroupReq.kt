/*
 * Group creation payload: a title and member ids, serialized as member_ids.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class CreateGroupReq(
    val title: String,
    @SerializedName("member_ids") val memberIds: List<String>,
)
