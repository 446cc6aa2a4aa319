package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** Opens (or reuses) a direct conversation with one user. */
data class StartDirectReq(
    @SerializedName("user_id") val userId: String
)
