/*
 * Shows the check-in success sheet for a visit by passing fixed check-in texts and the visit's
 * outlet name to SuccessSheetContent, with no time summary.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.aldazo.sales.data.model.Visit

internal class VisitDetailDialogCheckInSheet(
 private val visit: Visit,
 private val navBarBottom: Float,
 private val showCheckInSuccess: MutableState<kotlin.Boolean>
) {
    @Composable
    operator fun invoke(
        column: ColumnScope) {
        // Dismissing only clears showCheckInSuccess. The outlet name falls back to "Outlet" when
        // the visit has no outlet or its store name is null.
        SuccessSheetContent(
            title = "Check In Berhasil",
            bodyPrefix = "Berhasil Check In pada Outlet ",
            outletName = visit.outlet?.storeName ?: "Outlet",
            times = null,
            actionLabel = "Buka Outlet Detail",
            navBarBottom = navBarBottom,
            onDismiss = { showCheckInSuccess.value = false }
        )
    }
}
