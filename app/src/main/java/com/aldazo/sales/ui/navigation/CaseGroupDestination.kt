/*
 * Wraps the case group screen as a navigation destination, wiring its back action to pop the stack
 * and its chat selection to push the chat room route for the chosen id.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldazo.sales.ui.chat.CaseGroupScreen

class CaseGroupDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        CaseGroupScreen(onBack = { navController.popBackStack() },
            onOpenChat = { chatId -> navController.navigate(Routes.chatRoom(chatId)) })
    }
}
