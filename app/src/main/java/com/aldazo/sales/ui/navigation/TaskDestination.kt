/*
 * Hosts the task list screen and passes it a saved-state flag as reloadOnResume, so the list can
 * refresh after task creation returns here.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldazo.sales.ui.task.TaskScreen

class TaskDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Set by the create-task destination when a task was saved
        val taskCreated =
            entry.savedStateHandle
                .getStateFlow("task_created", false)
                .collectAsState()
        // Resetting the flag in onReloadConsumed stops reloadOnResume from staying true once the
        // reload has been handled; the key must match the one that task creation writes.
        TaskScreen(
            onBack = { navController.popBackStack() },
            onCreateTask = { navController.navigate("create_task") },
            reloadOnResume = taskCreated.value,
            onReloadConsumed = { entry.savedStateHandle["task_created"] = false },
        )
    }
}
