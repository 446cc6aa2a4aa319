package com.aldazo.sales.data.model

/** Sign-in body; identifier is a username or an email. */
data class LoginRequest(
    val identifier: String,
    val password: String,
)
