/*
 * Draws one row of a lazy list. The task at index becomes a created-task card when showCreated is
 * true, and otherwise an assigned-task card that is also given viewModel.
 */
package com.aldazo.sales.ui.task

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.aldazo.sales.data.model.Task

@Composable
fun TaskListItem(
    scope: LazyItemScope,
    index: Int,
    items: List<Task>,
    showCreated: Boolean,
    viewModel: TaskViewModel
) {
    // An index outside items throws IndexOutOfBoundsException here.
    val task = items[index]
    if (showCreated) {
        CreatedTaskCard(task = task)
    } else {
        AssignedTaskCard(task = task, viewModel = viewModel)
    }
}
