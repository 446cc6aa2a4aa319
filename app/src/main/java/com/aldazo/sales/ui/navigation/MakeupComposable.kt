/*
 * Hosts the makeup screen as a navigation destination, and its back action pops the current entry
 * from the shared back stack.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.aldazo.sales.ui.makeup.MakeupScreen

/**
 * Composable content for the makeup destination.
 */
internal class MakeupComposable(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Keyed on navController, remember returns one back lambda across recompositions and
        // creates a new one only for a different controller.
        MakeupScreen(
            onBack = remember(navController) {
                {
                    navController.popBackStack()
                }
            },
        )
    }

}
