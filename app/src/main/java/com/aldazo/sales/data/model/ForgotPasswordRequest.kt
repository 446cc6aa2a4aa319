package com.aldazo.sales.data.model

/**
 * Single-field body that carries the identity string for a forgot-password request.
 */
data class ForgotPasswordRequest(val identity: String)
