package com.aldazo.sales.ui.billing

import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.shows
import com.aldazo.sales.ui.more.tap
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Billing is the tenant admin's read-only view of the subscription, unpaid unless test code pays. */
class BillingTest : AppTest() {

    @Test
    fun billingShowsTheStubsUnpaidState() {
        signIn("admin")
        tap("Langganan & Billing")
        compose.awaitText("Langganan berakhir")
        assertTrue(compose.shows("Starter"))
        compose.awaitText("Rp 500.000") // starter: Rp 50.000/user × 10 seat
        compose.awaitText("Langganan Dimulai")
    }

    @Test
    fun billingIsOnlyInTheTenantAdminsMenu() {
        signIn("motoris")
        tap("Lainnya")
        compose.awaitText("Profil & Akun")
        assertFalse(compose.shows("Langganan & Billing"))
    }
}
