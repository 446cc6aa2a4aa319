/*
 * Hosts the chat creation screen; back simply pops it, while a created chat replaces the form with
 * the new chat room.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldazo.sales.ui.chat.CreateChatScreen

class CreateChatDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Popping before navigating removes the form, so back from the new chat room skips it.
        CreateChatScreen(onBack = { navController.popBackStack() }, onChatCreated = { chatId ->
            navController.popBackStack()
            navController.navigate(Routes.chatRoom(chatId))
        })
    }
}
