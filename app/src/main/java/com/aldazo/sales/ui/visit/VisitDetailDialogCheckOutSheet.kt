/*
 * Shows the check-out success sheet for a visit. It formats the check-in and check-out times with
 * wibHm, derives a duration from the two, and passes them with the outlet name to
 * SuccessSheetContent.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.util.wibHm

internal class VisitDetailDialogCheckOutSheet(
 private val visit: Visit,
 private val navBarBottom: Float,
 private val showCheckOutSuccess: MutableState<kotlin.Boolean>,
 private val onDismiss: () -> kotlin.Unit
) {
    @Composable
    operator fun invoke(
        column: ColumnScope) {
        // checkIn can be null. The sheet then shows "-" as the start time, while durationHm still
        // receives the null value.
        val checkIn = visit.checkInAt.wibHm()
        // A visit that has not been checked out yet shows the current time
        val checkOut = visit.checkOutAt.wibHm() ?: nowHm()
        // Dismissing first clears showCheckOutSuccess, then runs the caller's onDismiss.
        SuccessSheetContent(
            title = "Check Out Berhasil",
            bodyPrefix = "Berhasil Check Out pada Outlet ",
            outletName = visit.outlet?.storeName ?: "Outlet",
            times = Triple(checkIn ?: "-", durationHm(checkIn, checkOut), checkOut),
            actionLabel = "Kembali ke Internal PJP Visit",
            navBarBottom = navBarBottom,
            onDismiss = {
                showCheckOutSuccess.value = false
                onDismiss()
            }
        )
    }
}
