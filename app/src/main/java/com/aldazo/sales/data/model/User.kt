package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** The signed-in user (also a user-directory entry). Absent keys keep these defaults. */
data class User(
    val id: String = "",
    val name: String = "",
    val username: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val nik: String? = null,
    val photo: String? = null,
    @SerializedName("role_name") val roleName: String = "",
    val jabatan: String? = null,
    val department: String? = null,
    val status: String? = null,
    @SerializedName("is_active") val isActive: Boolean? = null,
    @SerializedName("join_date") val joinDate: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("tenant_name") val tenantName: String? = null,
    @SerializedName("tenant_slug") val tenantSlug: String? = null,
    @SerializedName("id_card_token") val idCardToken: String? = null,
)
