/*
 * A flow collector that sends the user to login on every emitted value and clears the whole back
 * stack.
 */
package com.aldazo.sales.ui.navigation

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

class LoginNavigationCollector<T>(
    private val navController: NavHostController,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        navController.navigate("login") {
            popUpTo(0) { inclusive = true }
        }
    }
}
