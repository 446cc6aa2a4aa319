/*
 * Builds the survey tile through ActivityTile, with its state from surveyDone and a flag that is
 * false while loading.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * surveys is read with no null check, so an empty list passes a count of 0.
 */
@Composable
private fun SurveyTile(
    activityStatus: VisitActivityStatus,
    isLoading: Boolean,
    onSurvey: () -> Unit,
    modifier: Modifier,
) = ActivityTile("Survei", Icons.Default.Assignment, actState(activityStatus.surveyDone, false),
    activityStatus.surveys.size, !isLoading, onSurvey, modifier)
