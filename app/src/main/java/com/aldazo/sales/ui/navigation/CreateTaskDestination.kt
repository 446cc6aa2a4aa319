/*
 * Hosts the task-creation screen and, when a task is saved, signals the screen underneath through
 * its saved state before popping back.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldazo.sales.ui.task.CreateTaskScreen

class CreateTaskDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        CreateTaskScreen(
            onBack = { navController.popBackStack() },
            onTaskCreated = {
                navController.previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("task_created", true)
                navController.popBackStack()
            },
        )
    }
}
