/*
 * Hosts the splash screen, which moves on according to the current token or goes to a
 * forced-update screen built from a URL.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldazo.sales.ui.splash.SplashScreen

class SplashDestination(
    private val token: State<String?>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        SplashScreen(
            onProceed = {
                val dest = if (token.value.isNullOrEmpty()) "login" else "main"
                navController.navigate(dest) { popUpTo("splash") { inclusive = true } }
            },
            onForceUpdate = { url ->
                navController.navigate(forceUpdateRoute(url)) {
                    // Empties the whole stack, so nothing lies behind the update screen.
                    popUpTo(0) { inclusive = true }
                }
            },
        )
    }
}
