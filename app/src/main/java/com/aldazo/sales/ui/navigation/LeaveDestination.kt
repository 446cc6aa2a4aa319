/*
 * Hosts the leave list screen, popping back on exit and pushing the leave-creation route on top,
 * so returning from that route lands here again.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldazo.sales.ui.leave.LeaveScreen

class LeaveDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        LeaveScreen(
            onBack = { navController.popBackStack() },
            onCreateLeave = { navController.navigate("create_leave") },
        )
    }
}
