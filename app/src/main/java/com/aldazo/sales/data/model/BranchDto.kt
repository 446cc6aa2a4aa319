/*
 * Describes one branch with its name, region and active flag, read from JSON.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class BranchDto(
    val id: String = "",
    val name: String = "",
    val region: String = "",
    @SerializedName("is_active") val isActive: Boolean = true
)
