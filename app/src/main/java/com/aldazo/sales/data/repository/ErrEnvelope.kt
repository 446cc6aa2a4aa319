package com.aldazo.sales.data.repository

/** Bentuk error response backend. */
internal data class ErrEnvelope(val code: String? = null, val message: String? = null)
