package com.aldazo.sales.ui.visit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent

/** Sticky check-out bar of the visit detail dialog. */
@Composable
internal fun VisitDetailDialogContent(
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
    // The bar is shown only while the visit is "checked_in". Before review it opens the review
    // step. During review it submits the check-out.
    val showCheckoutPrep = visit.status == "checked_in" && !reviewing
    val showKirim = visit.status == "checked_in" && reviewing
    if (terminal || (!showCheckoutPrep && !showKirim)) return

    Surface(
        color = cardWhite,
        shadowElevation = 12.dp,
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp + navBarBottom.dp),
        ) {
            // While activities are pending the button stays disabled, so this list explains why.
            if (!allActivitiesDone) {
                Text(
                    "Selesaikan dulu: ${pendingRequired.joinToString(", ")}",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
            }
            // The radius warning appears only in the submit phase and only once all activities are
            // done.
            if (showKirim && allActivitiesDone && outside) {
                Text(
                    "Di luar radius (${formatDistance(distanceMeters!!)} • radius ${radius}m) — kembali ke toko untuk check-out",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
            }
            Button(
                onClick = {
                    if (showKirim) {
                        // The location check runs before the radius check, so a missing fix
                        // reports GPS rather than distance. It also guarantees non-null
                        // coordinates for onCheckOut.
                        if (!hasLocation || currentLat == null || currentLng == null) {
                            checkOutGuard.value =
                                "Aktifkan GPS dan tunggu lokasi terbaca untuk check-out."
                        } else if (outside) {
                            checkOutGuard.value =
                                "Anda di luar radius toko (${formatDistance(distanceMeters!!)}, radius ${radius}m). Kembali ke toko untuk melakukan check-out."
                        } else {
                            // Submitted is flagged before onCheckOut runs, and success is shown
                            // right after the call returns.
                            submitted.value = true
                            onCheckOut(currentLat, currentLng)
                            showCheckOutSuccess.value = true
                        }
                    } else {
                        // The first tap only enters review, so check-out always takes two taps.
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
                CheckOutButtonContent(isSubmitPhase = showKirim)
            }
        }
    }
}
