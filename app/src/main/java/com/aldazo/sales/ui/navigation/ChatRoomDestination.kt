/*
 * Hosts the chat room screen in the navigation graph; its only callback, back, pops the current
 * entry so the user returns to whichever screen pushed the chat room.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldazo.sales.ui.chat.ChatRoomScreen

class ChatRoomDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        ChatRoomScreen(onBack = { navController.popBackStack() })
    }
}
