/*
 * Builds the password-change body, sending the old, new and confirmation passwords under
 * snake_case keys.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("old_password")     val oldPassword: String,
    @SerializedName("new_password")     val newPassword: String,
    @SerializedName("confirm_password") val confirmPassword: String
)
