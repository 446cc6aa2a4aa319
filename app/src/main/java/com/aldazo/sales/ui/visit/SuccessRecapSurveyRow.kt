/*
 * Renders the success recap's survey row through SummaryRow: the text is the number of entries in
 * surveys, with no list and no callback.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.teal

@Composable
internal fun SuccessRecapSurveyRow(activityStatus: VisitActivityStatus) {
    SummaryRow("Survei", true, "${activityStatus.surveys.size} jawaban", emptyList(), Icons.Default.Assignment, teal, null)
}
