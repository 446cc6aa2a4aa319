/*
 * Lays out the visit detail dialog as a Scaffold with a top bar, a body and a check-out bottom
 * bar, all fed from one set of constructor values. VisitDetailDialogContent holds the inputs and
 * callbacks of the dialog. When invoked, it hands the MutableStates to the bottom bar as they are
 * and wraps them in setter lambdas for the body. While the visit is checked in, the bottom bar
 * runs a two-step flow. Its button first turns on review mode through onReviewingChange. In review
 * mode it then sends the check-out with the current coordinates once the location and radius
 * checks pass. A failed check writes a message into checkOutGuard instead of calling onCheckOut.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.outlet.formatDistance
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent

/** Sticky check-out bar of the visit detail dialog. */
@Composable
internal fun VisitDetailBottomBar(
    visit: Visit,
    reviewing: Boolean,
    terminal: Boolean,
    navBarBottom: Float,
    allActivitiesDone: Boolean,
    pendingRequired: List<String>,
    outside: Boolean,
    distanceMeters: Double?,
    radius: Int,
    isLoading: Boolean,
    currentLat: Double?,
    currentLng: Double?,
    hasLocation: Boolean,
    checkOutGuard: MutableState<String?>,
    submitted: MutableState<Boolean>,
    onCheckOut: (Double, Double) -> Unit,
    showCheckOutSuccess: MutableState<Boolean>,
    onReviewingChange: (Boolean) -> Unit,
) {
    // Only a checked_in visit shows the bar. Before review the button enters review mode, and
    // during review it submits the check-out.
    val showCheckoutPrep = visit.status == "checked_in" && !reviewing
    val showKirim = visit.status == "checked_in" && reviewing
    // Terminal visits and visits that are not checked in return before emitting anything, which
    // leaves the bottomBar slot of the Scaffold empty.
    if (terminal || (!showCheckoutPrep && !showKirim)) return

    Surface(
        color = cardWhite,
        shadowElevation = 12.dp,
    ) {
        // navBarBottom arrives as a plain Float taken from a Dp and is turned back into dp here.
        // Because the Scaffold applies no window insets, this extra padding keeps the button clear
        // of the navigation bar.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp + navBarBottom.dp),
        ) {
            // With pendingRequired = ["Cek Stok", "Cek Harga"], this reads "Selesaikan dulu: Cek
            // Stok, Cek Harga".
            if (!allActivitiesDone) {
                Text(
                    "Selesaikan dulu: ${pendingRequired.joinToString(", ")}",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
            }
            // This warning shows only during review once every activity is done. It requires
            // distanceMeters to be non-null whenever outside is true, because a null here would
            // throw.
            if (showKirim && allActivitiesDone && outside) {
                Text(
                    "Di luar radius (${formatDistance(distanceMeters!!)} • radius ${radius}m) — kembali ke toko untuk check-out",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
            }
            // The button is disabled while loading or while any required activity is pending, so
            // neither onClick branch can run in those states.
            Button(
                onClick = {
                    if (showKirim) {
                        // Location is checked before the radius, so a missing GPS fix shows the
                        // GPS message even when outside is also true.
                        if (!hasLocation || currentLat == null || currentLng == null) {
                            // The message is stored in checkOutGuard for whoever reads that state,
                            // and no check-out is sent.
                            checkOutGuard.value =
                                "Aktifkan GPS dan tunggu lokasi terbaca untuk check-out."
                        } else if (outside) {
                            // The same non-null distance precondition as the warning text above
                            // applies here.
                            checkOutGuard.value =
                                "Anda di luar radius toko (${formatDistance(distanceMeters!!)}, radius ${radius}m). Kembali ke toko untuk melakukan check-out."
                        } else {
                            // submitted is set before onCheckOut runs. The success flag is set
                            // right after it, without waiting for any result, since onCheckOut
                            // returns Unit.
                            submitted.value = true
                            onCheckOut(currentLat, currentLng)
                            showCheckOutSuccess.value = true
                        }
                    } else {
                        // Outside review this only enters review mode, which turns showKirim on at
                        // the next composition so the next tap submits.
                        onReviewingChange(true)
                    }
                },
                enabled = !isLoading && allActivitiesDone,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = accent,
                    contentColor = onAccent,
                ),
                shape = RoundedCornerShape(12.dp),
            ) {
                // The label depends only on whether the bar is in the submit step.
                ConfirmButtonText(showKirim)
            }
        }
    }
}

/**
 * Holds every input of the dialog as a private field, and nothing is read until invoke() runs
 * inside a composition. The MutableState fields belong to the caller, so writes from the bars and
 * the body appear in the caller's state.
 */
internal class VisitDetailDialogContent(
    private val visit: Visit,
    private val reviewing: Boolean,
    private val onReviewingChange: (Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val onRefresh: () -> Unit,
    private val statusLoading: Boolean,
    private val terminal: Boolean,
    private val navBarBottom: Dp,
    private val allActivitiesDone: Boolean,
    private val pendingRequired: List<String>,
    private val outside: Boolean,
    private val distanceMeters: Double?,
    private val radius: Int,
    private val isLoading: Boolean,
    private val currentLat: Double?,
    private val currentLng: Double?,
    private val hasLocation: Boolean,
    private val checkOutGuard: MutableState<String?>,
    private val submitted: MutableState<Boolean>,
    private val onCheckOut: (Double, Double) -> Unit,
    private val showCheckOutSuccess: MutableState<Boolean>,
    private val activityStatus: VisitActivityStatus,
    private val reason: MutableState<String>,
    private val guard: MutableState<CheckInGuard?>,
    private val isMockLocation: Boolean,
    private val checkedInElsewhereName: String?,
    private val showCheckInSheet: MutableState<Boolean>,
    private val showSkip: MutableState<Boolean>,
    private val onSkip: (String) -> Unit,
    private val missedReason: MutableState<String>,
    private val showNotesEditor: MutableState<Boolean>,
    private val onCheckStock: () -> Unit,
    private val onTakeOrder: () -> Unit,
    private val onPosm: () -> Unit,
    private val onKompetitor: () -> Unit,
    private val onLead: () -> Unit,
    private val onSpgSales: () -> Unit,
    private val onPriceCheck: () -> Unit,
    private val onSurvey: () -> Unit,
    private val onInstoreSales: () -> Unit,
    private val onVenueActivity: () -> Unit,
    private val tenantName: String,
    private val showRiwayat: MutableState<String?>,
    private val inStoreEnabled: Boolean,
    private val features: Set<String>,
    private val mobileAccess: Map<String, List<String>>,
    private val role: String,
    private val manualLeadsAccess: String,
    private val onManualLead: () -> Unit,
    private val showManualAccessDialog: MutableState<Boolean>,
) {
    // Content insets are zeroed, so the padding given to the body covers only the bars.
    // navBarBottom is passed to the bottom bar and to the body separately.
    @Composable operator fun invoke() {
        // topBar dan bottomBar di luar konten; inset jendela tidak diterapkan oleh Scaffold.
        Scaffold(
            topBar = { VisitDetailTopBar(visit, reviewing, onReviewingChange, onDismiss, onRefresh, statusLoading) },
            // All arguments are positional. Swapping parameters of the same type, such as the many
            // Booleans or the Double? pair, would still compile but pass the wrong values.
            bottomBar = {
                VisitDetailBottomBar(
                    visit, reviewing, terminal, navBarBottom.value, allActivitiesDone, pendingRequired,
                    outside, distanceMeters, radius, isLoading, currentLat, currentLng, hasLocation,
                    checkOutGuard, submitted, onCheckOut, showCheckOutSuccess, onReviewingChange,
                )
            },
            containerColor = bgLight,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            // reviewing and onReviewingChange also go to the top bar and bottom bar, so all three
            // read the same review flag. The shared states are written back through callbacks.
            content = {
                VisitDetailDialogBody(
                    it, navBarBottom.value, terminal, visit, activityStatus, isLoading, { reason.value = it },
                    { guard.value = it }, hasLocation, isMockLocation, checkedInElsewhereName, outside,
                    { showCheckInSheet.value = it }, showSkip.value, { showSkip.value = it }, onSkip,
                    missedReason.value, { missedReason.value = it }, reviewing, { showNotesEditor.value = it },
                    onCheckStock, onTakeOrder, onPosm, onKompetitor, onLead, onSpgSales, onPriceCheck, onSurvey,
                    onInstoreSales, onVenueActivity, distanceMeters, tenantName, { showRiwayat.value = it },
                    inStoreEnabled, features, mobileAccess, role, manualLeadsAccess, onManualLead,
                    { showManualAccessDialog.value = it },
                )
            },
        )
    }
}
