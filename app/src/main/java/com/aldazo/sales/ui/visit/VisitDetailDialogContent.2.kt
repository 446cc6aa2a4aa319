package com.aldazo.sales.ui.visit

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.theme.bgLight

/**
 * Splits one flat set of values among the top bar, bottom bar and body. The MutableState fields
 * are shared, so a write from one part is seen by the others.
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
    private val guard: MutableState<CheckInGuard>,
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
    // Content insets are zeroed, so the padding given to screenContent covers only the bars.
    // navBarBottom is passed to the bottom bar and to the body separately.
    @Composable operator fun invoke() {
        val topBar = VisitDetailTopBar(visit, reviewing, onReviewingChange, onDismiss, onRefresh, statusLoading)
        // All arguments are positional. Swapping constructor parameters of the same type, such as
        // the many Booleans or the Double? pair, would still compile but pass the wrong values.
        val bottomBar = VisitDetailBottomBar(
            visit, reviewing, terminal, navBarBottom, allActivitiesDone, pendingRequired,
            outside, distanceMeters, radius, isLoading, currentLat, currentLng, hasLocation,
            checkOutGuard, submitted, onCheckOut, showCheckOutSuccess, onReviewingChange,
        )
        // reviewing and onReviewingChange also go to the top bar and bottom bar, so all three read
        // the same review flag.
        val screenContent = VisitDetailScreenContent(
            navBarBottom, terminal, visit, activityStatus, isLoading, reason, guard, hasLocation, isMockLocation,
            checkedInElsewhereName, outside, showCheckInSheet, showSkip, onSkip, missedReason, reviewing,
            showNotesEditor, onCheckStock, onTakeOrder, onPosm,
            onKompetitor, onLead, onSpgSales, onPriceCheck, onSurvey, onInstoreSales, onVenueActivity, distanceMeters,
            tenantName, showRiwayat, inStoreEnabled, features, mobileAccess, role,
            manualLeadsAccess, onManualLead, showManualAccessDialog,
        )
        // topBar dan bottomBar di luar konten; inset jendela tidak diterapkan oleh Scaffold.
        Scaffold(
            topBar = { topBar() },
            bottomBar = { bottomBar() },
            containerColor = bgLight,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            content = { screenContent(it) },
        )
    }
}
