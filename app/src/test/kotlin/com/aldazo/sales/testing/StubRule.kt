package com.aldazo.sales.testing

import com.aldazo.sales.stubs.StubServer
import org.junit.rules.ExternalResource

/**
 * Runs the stub API server on a free loopback port and points the app at it (system property orion.api.base).
 * [paid] sets the tenant's subscription from test code; without it the stub answers unpaid.
 */
class StubRule(private val paid: Boolean = false) : ExternalResource() {
    val server = StubServer()

    override fun before() {
        server.start(0)
        if (paid) server.setSubscription("enterprise", true)
        System.setProperty("orion.api.base", server.baseUrl)
    }

    override fun after() {
        System.clearProperty("orion.api.base")
        server.shutdown()
    }
}
