/*
 * Hosts the show-profile screen as a destination. Its back action pops the shared back stack, and
 * its ID-card action pushes the "id_card" route on top of this entry.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.aldazo.sales.ui.profile.ShowProfileScreen

/**
 * Composable content for the show-profile destination, linking to the ID card screen.
 */
internal class ShowProfileComposable(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Both lambdas are remembered against navController. The "id_card" literal must name a
        // registered destination, and after that screen pops, control comes back here.
        ShowProfileScreen(
            onBack = remember(navController) {
                {
                    navController.popBackStack()
                }
            },
            onIdCard = remember(navController) {
                { navController.navigate("id_card") }
            },
        )
    }

}
