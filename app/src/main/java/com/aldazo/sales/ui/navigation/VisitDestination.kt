/*
 * Hosts the visit screen as a navigation destination, exposing only a back action that pops the
 * current entry and returns to the screen beneath it on the stack.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldazo.sales.ui.visit.VisitScreen

class VisitDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        VisitScreen(onBack = { navController.popBackStack() })
    }
}
