/*
 * Lead form fields: customer name, WhatsApp, two ratings, and a photo with upload status.
 */
package com.aldazo.sales.ui.instore

data class LeadFormState(
    val customerName: String = "",
    val whatsapp: String = "",
    val ratingSpg: Int = 0,
    val ratingProduct: Int = 0,
    val photoUrl: String? = null,
    val photoUploading: Boolean = false
)
