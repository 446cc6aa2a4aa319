package com.aldazo.sales.ui.task

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Composable
internal fun TaskTabs(viewModel: TaskViewModel, selectedTab: MutableIntState) {
    Tab(
        selected = selectedTab.intValue == 0,
        onClick = { selectedTab.intValue = 0 },
        text = { Text("Assigned to me") },
    )
    // Every click reloads created tasks, even when this tab is already selected.
    Tab(
        selected = selectedTab.intValue == 1,
        onClick = {
            selectedTab.intValue = 1
            viewModel.loadCreatedTasks()
        },
        text = { Text("Created by me") },
    )
}
