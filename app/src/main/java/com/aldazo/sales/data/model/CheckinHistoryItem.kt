package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

// Satu baris riwayat check-in sales.
data class CheckinHistoryItem(
    val date: String = "",
    @SerializedName("check_in") val checkIn: String = "",
    @SerializedName("check_out") val checkOut: String = "",
    val duration: String = ""
)
