package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

// ─── TRACKING ──────────────────────────────────────────────────────

data class PingRequest(
    val lat: Double,
    val lng: Double,
    @SerializedName("accuracy_m")
    val accuracyM: Double,
    @SerializedName("recorded_at_ms")
    val recordedAtMs: Long // Epoch Millis
)
