/*
 * Pins how mobileRoleAllowed reads a tile-to-roles matrix, through five assertions on one fixed
 * map.
 */
package com.aldazo.sales.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The mobile_access matrix that shows or hides each in-store tile. */
class MobileAccessTest {
    private val matrix = mapOf("order" to listOf("sales_motoris"), "stock" to emptyList<String>())

    @Test
    fun matrixRolesNeedAnEntryOthersAlwaysPass() {
        assertTrue(mobileRoleAllowed(matrix, "order", "sales_motoris"))
        assertFalse(mobileRoleAllowed(matrix, "order", "spg_spb_regular"))
        // An empty role list for a tile is expected to deny a role that passes elsewhere.
        assertFalse(mobileRoleAllowed(matrix, "stock", "sales_motoris"))
        // A tile that has no entry in the matrix is expected to pass.
        assertTrue(mobileRoleAllowed(matrix, "survey", "sales_motoris"))
        // manager is not listed under order, yet it is expected to pass.
        assertTrue(mobileRoleAllowed(matrix, "order", "manager"))
    }
}
