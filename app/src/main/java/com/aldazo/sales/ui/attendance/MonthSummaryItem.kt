/*
 * Renders the monthly summary card from the current days list. Reading days.value here makes the
 * card recompose when the list changes.
 */
package com.aldazo.sales.ui.attendance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.aldazo.sales.data.model.AttendanceDay

// List item: monthly summary card
internal class MonthSummaryItem(private val monthTitle: String?, private val days: State<List<AttendanceDay>>) {
    @Composable
    fun LazyItemScope.Content() {
        // monthTitle must be non-null whenever this is drawn; a null title throws a
        // NullPointerException.
        MonthSummaryCard(monthTitle!!, days.value)
    }
}
