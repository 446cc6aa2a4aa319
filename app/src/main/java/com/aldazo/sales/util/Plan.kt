/*
 * Names the tenant plan tiers and lists which of them are grouped as FACE_TIERS.
 */
package com.aldazo.sales.util

/**
 * Helper tier paket tenant.
 */
object Plan {
    const val STARTER = "starter"
    const val PROFESSIONAL = "professional"
    const val ENTERPRISE = "enterprise"

    val FACE_TIERS = listOf(PROFESSIONAL, ENTERPRISE)
}
