package com.aldazo.sales.ui.visit

import androidx.compose.runtime.Composer
import com.aldazo.sales.data.model.Visit
import java.io.File

// Keeps the captured arguments so the composable can be run again with them.
class VisitDetailScreenLambda2(
    val visit: Visit,
    val title: String?,
    val icon: Double?,
    val description: Boolean,
    val items: Boolean,
    val confirmLabel: File?,
    val accentColor: Boolean,
    val backgroundColor: Boolean,
    val spec: Double?,
    val previousItem: Double?,
    val previousItemName: String?,
    val onCancel: Int,
    val activityStatus: VisitActivityStatus?,
    val sheetState: Boolean,
    val uiState: String?,
    val onPhotoSelected: () -> Unit,
    val isLoading: Boolean,
    val confirmIcon: (Any?) -> Unit,
    val accentIcon: () -> Unit,
    val accentDescription: (Any?, Any?) -> Unit,
    val backgroundIcon: (Any?, Any?) -> Unit,
    val backgroundDescription: (Any?) -> Unit,
    val spec1: () -> Unit,
    val accentTextColor: () -> Unit,
    val accentIcon1: () -> Unit,
    val backgroundTextColor: () -> Unit,
    val spec2: () -> Unit,
    val accentSpec: () -> Unit,
    val backgroundSpec: () -> Unit,
    val completedVisits: () -> Unit,
    val pendingDetails: () -> Unit,
    val dayIcon: () -> Unit,
    val textsLambda: () -> Unit,
    val supervisorLambda: (Any?) -> Unit,
    val pendingCounts: Set<*>?,
    val dataStore: String?,
    val viewModel: Map<*, *>?,
    val context: Boolean,
    val enabled: Boolean,
    val onSummaryChanged: () -> Unit,
    val onDelete: () -> Unit,
    val `$changed`: Int,
    val `$changed1`: Int,
    val `$changed2`: Int,
    val `$changed3`: Int,
    val `$changed4`: Int,
    val `$changed5`: Int,
    val `default`: Int
) : Function2<Composer, Int, Unit> {
    // Replays the content composable with the values captured at construction, followed by the
    // composer and force values received here.
    override fun invoke(composer: Composer, force: Int) {
        // The argument order must match recomposeVisitDetailContent exactly. Many neighbours share
        // a type, such as the run of () -> Unit callbacks, so swapping two still compiles but
        // wires the wrong action. The six changed masks and `default` go through untouched.
        recomposeVisitDetailContent(visit, title, icon, description, items, confirmLabel, accentColor, backgroundColor, spec, previousItem, previousItemName, onCancel, activityStatus, sheetState, uiState, onPhotoSelected, isLoading, confirmIcon, accentIcon, accentDescription, backgroundIcon, backgroundDescription, spec1, accentTextColor, accentIcon1, backgroundTextColor, spec2, accentSpec, backgroundSpec, completedVisits, pendingDetails, dayIcon, textsLambda, supervisorLambda, pendingCounts, dataStore, viewModel, context, enabled, onSummaryChanged, onDelete, `$changed`, `$changed1`, `$changed2`, `$changed3`, `$changed4`, `$changed5`, `default`, composer, force)
    }
}
