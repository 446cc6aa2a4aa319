/*
 * Renders the attendance day at a given list index as a card, marking it as today when its date
 * string equals today exactly.
 */
package com.aldazo.sales.ui.attendance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.aldazo.sales.data.model.AttendanceDay

// Item lambda: renders a single attendance day card
internal class DayItemContent(private val items: List<AttendanceDay>, private val today: String) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must lie within the items list.
        val day = items[index]
        AttendanceDayCard(day = day, isToday = day.date == today)
    }
}
