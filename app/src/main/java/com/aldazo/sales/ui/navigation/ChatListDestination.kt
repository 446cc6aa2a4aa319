/*
 * Hosts the chat list screen, mapping its callbacks onto the nav controller: back pops, and the
 * chat, case group and new chat actions push routes.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldazo.sales.ui.chat.ChatListScreen

class ChatListDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // The create_chat literal must match the registered route exactly for navigate to resolve
        // it.
        ChatListScreen(onBack = { navController.popBackStack() },
            onOpenChat = { chatId -> navController.navigate(Routes.chatRoom(chatId)) },
            onOpenCaseGroup = { caseId -> navController.navigate(Routes.caseGroup(caseId)) },
            onNewChat = { navController.navigate("create_chat") })
    }
}
