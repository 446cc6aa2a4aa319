package com.aldazo.sales.ui.task

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Composable
internal fun TaskTabs(viewModel: TaskViewModel, tabDelegate: MutableIntState) {
    Tab(
        selected = tabDelegate.intValue == 0,
        onClick = { tabDelegate.intValue = 0 },
        text = { Text("Assigned to me") },
    )
    Tab(
        selected = tabDelegate.intValue == 1,
        onClick = {
            tabDelegate.intValue = 1
            viewModel.loadCreatedTasks()
        },
        text = { Text("Created by me") },
    )
}
