package com.aldazo.sales.data.repository

/** The server refused the tenant (code TENANT_EXPIRED, TENANT_GRACE or TENANT_SUSPENDED). */
class TenantAccessException(val code: String, message: String) : Exception(message)
