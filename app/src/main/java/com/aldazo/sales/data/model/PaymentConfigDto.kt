package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Payment configuration (QR code and bank account details).
 */
data class PaymentConfigDto(
    @SerializedName("qr_url")
    val qrUrl: String = "",
    @SerializedName("bank_name")
    val bankName: String = "",
    @SerializedName("bank_account_no")
    val bankAccountNo: String = "",
    @SerializedName("bank_account_name")
    val bankAccountName: String = ""
)
