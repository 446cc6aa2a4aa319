/*
 * Draws the survey line of the checkout summary, whose text only counts the survey answers held in
 * activityStatus.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.Teal

internal class CheckoutSummarySurveyRow(
    private val activityStatus: VisitActivityStatus,
    private val onEditSurvey: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Five entries in surveys show as "5 jawaban"; no photos are passed.
        SummaryRow("Survei", true, "${activityStatus.surveys.size} jawaban", emptyList(), Icons.Default.Assignment, Teal, onEditSurvey)
    }
}
