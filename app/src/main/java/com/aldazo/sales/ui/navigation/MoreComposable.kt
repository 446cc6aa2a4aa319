/*
 * Hosts the "more" screen as a navigation destination. Any route string the screen emits goes
 * straight to the navigation controller, and the back action pops the stack. The logout callback
 * from the constructor passes through unchanged.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.aldazo.sales.ui.more.MoreScreen

/**
 * Composable content for the "more" destination, navigating to any route it selects.
 */
internal class MoreComposable(
    private val navController: NavHostController,
    private val onBeginLogout: () -> Unit,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The screen decides the route, so every emitted string must match a destination
        // registered in the navigation graph, or navigate throws IllegalArgumentException. Both
        // lambdas are remembered against navController to stay stable across recompositions.
        MoreScreen(
            onNavigate = remember(navController) {
                { route: String ->
                    navController.navigate(route)
                }
            },
            onBeginLogout = onBeginLogout,
            onBack = remember(navController) {
                {
                    navController.popBackStack()
                }
            },
        )
    }

}
