/*
 * Hosts the profile screen as a hub. Four of its callbacks push fixed routes onto the shared back
 * stack: show_profile, change_password, change_language and documents. Back pops the stack, and
 * logout is handed through from the constructor unchanged.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.aldazo.sales.ui.profile.ProfileScreen

/**
 * Composable content for the profile destination, linking to the profile-related screens.
 */
internal class ProfileComposable(
    private val navController: NavHostController,
    private val onBeginLogout: () -> Unit,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Each callback is remembered with navController as its key, so the screen receives stable
        // lambdas across recompositions. The hard-coded route strings must match routes registered
        // in the navigation graph, or navigate fails at runtime.
        ProfileScreen(
            onBack = remember(navController) {
                {
                    navController.popBackStack()
                }
            },
            onProfileNav = remember(navController) {
                { navController.navigate("show_profile") }
            },
            onChangePassword = remember(navController) {
                { navController.navigate("change_password") }
            },
            onChangeLanguage = remember(navController) {
                { navController.navigate("change_language") }
            },
            onDocuments = remember(navController) {
                { navController.navigate("documents") }
            },
            onBeginLogout = onBeginLogout,
        )
    }

}
