package com.aldazo.sales.ui.visit

import androidx.compose.runtime.Composer
import com.aldazo.sales.data.model.Visit
import java.io.File

// Keeps the captured arguments so the composable can be run again with them.
class VisitDetailDialogRestart(
    val visit: Visit,
    val tenantName: String?,
    val distanceMeters: Double?,
    val hasLocation: Boolean,
    val isMock: Boolean,
    val photo: File?,
    val inStoreEnabled: Boolean,
    val statusLoading: Boolean,
    val lat: Double?,
    val lng: Double?,
    val elsewhere: String?,
    val radius: Int,
    val status: VisitActivityStatus?,
    val spgClosingRequired: Boolean,
    val manualAccess: String?,
    val onDismiss: () -> Unit,
    val isLoading: Boolean,
    val onSkip: (Any?) -> Unit,
    val onRefresh: () -> Unit,
    val onCheckOut: (Any?, Any?) -> Unit,
    val onCheckIn: (Any?, Any?) -> Unit,
    val onSaveNotes: (Any?) -> Unit,
    val onCheckStock: () -> Unit,
    val onTakeOrder: () -> Unit,
    val onPosm: () -> Unit,
    val onKompetitor: () -> Unit,
    val onLead: () -> Unit,
    val onSpgSales: () -> Unit,
    val onPriceCheck: () -> Unit,
    val onSurvey: () -> Unit,
    val onInstoreSales: () -> Unit,
    val onVenueActivity: () -> Unit,
    val onManualLead: () -> Unit,
    val onPhotoTaken: (Any?) -> Unit,
    val features: Set<*>?,
    val role: String?,
    val mobileAccess: Map<*, *>?,
    val isSpg: Boolean,
    val checkInAllowed: Boolean,
    val onRequestManualAccess: () -> Unit,
    val onCheckOutDone: () -> Unit,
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
        recomposeVisitDetailContent(visit, tenantName, distanceMeters, hasLocation, isMock, photo, inStoreEnabled, statusLoading, lat, lng, elsewhere, radius, status, spgClosingRequired, manualAccess, onDismiss, isLoading, onSkip, onRefresh, onCheckOut, onCheckIn, onSaveNotes, onCheckStock, onTakeOrder, onPosm, onKompetitor, onLead, onSpgSales, onPriceCheck, onSurvey, onInstoreSales, onVenueActivity, onManualLead, onPhotoTaken, features, role, mobileAccess, isSpg, checkInAllowed, onRequestManualAccess, onCheckOutDone, `$changed`, `$changed1`, `$changed2`, `$changed3`, `$changed4`, `$changed5`, `default`, composer, force)
    }
}
