/*
 * A flow collector that ignores each value and just runs the toLogin callback.
 */
package com.aldazo.sales.ui.navigation

import kotlinx.coroutines.flow.FlowCollector

class ToLoginCollector<T>(
    private val toLogin: () -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        toLogin()
    }
}
