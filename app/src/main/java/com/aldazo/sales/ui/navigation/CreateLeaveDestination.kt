/*
 * Hosts the leave-creation screen inside a navigation graph, wiring its callbacks to the shared
 * NavHostController.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldazo.sales.ui.leave.CreateLeaveScreen

class CreateLeaveDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Backing out and a successful creation both just pop this entry, so the caller shows
        // again without any result flag.
        CreateLeaveScreen(
            onBack = { navController.popBackStack() },
            onLeaveCreated = { navController.popBackStack() },
        )
    }
}
