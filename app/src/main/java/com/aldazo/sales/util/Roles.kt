package com.aldazo.sales.util

/**
 * Klasifikasi role: OFFICE_ATTEND = [bod, manager, staff, finance]
 * ("Internal" di UI), MORE_ONLY = [tenant_admin, super_admin].
 */
object Roles {
    val OFFICE_ATTEND = listOf("bod", "manager", "staff", "finance") // "Internal"
    val MORE_ONLY = listOf("tenant_admin", "super_admin")

    fun isOfficeAttend(role: String?) = role in OFFICE_ATTEND
    fun isMoreOnly(role: String?) = role in MORE_ONLY
    /**
     * A null or unknown role is in neither list, so it returns false.
     */
    fun isOffice(role: String?) = isMoreOnly(role) || isOfficeAttend(role)
}
