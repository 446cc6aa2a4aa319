/*
 * Renders the scrollable body of a visit detail dialog. It shows at most one main view below a
 * shared hero card: a recap, a check-in prompt, a skip-reason picker, an activity hub or a
 * checkout summary. The choice comes from the terminal flag, visit.status and the showSkip and
 * reviewing flags. The composable keeps no state of its own: every selection, sheet and dialog
 * toggle goes out through a callback, and values such as showSkip, missedReason and reviewing come
 * back in from the caller on the next recomposition. The check-in button runs a guard chain before
 * it asks for the check-in sheet. The hub builds a list of activity tiles, gated by feature flags,
 * the in-store switch and role access, and lays them out three per row.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Checkroom
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Poll
import androidx.compose.material.icons.filled.PriceCheck
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Sell
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.HeroCard
import com.aldazo.sales.ui.instore.RemotePhotoThumb
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.orange
import com.aldazo.sales.ui.theme.statusInfo
import com.aldazo.sales.ui.theme.statusSuccess
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.ui.theme.textSecondary
import com.aldazo.sales.util.mobileRoleAllowed

/** Isi dialog detail kunjungan; tampilan mengikuti visit.status. */
@Composable
internal fun VisitDetailDialogBody(
    innerPadding: PaddingValues,
    navBarBottom: Float,
    terminal: Boolean,
    visit: Visit,
    activityStatus: VisitActivityStatus,
    isLoading: Boolean,
    onReasonChange: (String) -> Unit,
    onGuardChange: (CheckInGuard?) -> Unit,
    hasLocation: Boolean,
    isMockLocation: Boolean,
    checkedInElsewhereName: String?,
    outside: Boolean,
    onCheckInSheetChange: (Boolean) -> Unit,
    showSkip: Boolean,
    onShowSkipChange: (Boolean) -> Unit,
    onSkip: (String) -> Unit,
    missedReason: String,
    onMissedReasonChange: (String) -> Unit,
    reviewing: Boolean,
    onShowNotesEditorChange: (Boolean) -> Unit,
    onCheckStock: () -> Unit,
    onTakeOrder: () -> Unit,
    onPosm: () -> Unit,
    onKompetitor: () -> Unit,
    onLead: () -> Unit,
    onSpgSales: () -> Unit,
    onPriceCheck: () -> Unit,
    onSurvey: () -> Unit,
    onInstoreSales: () -> Unit,
    onVenueActivity: () -> Unit,
    distanceMeters: Double?,
    tenantName: String?,
    onShowRiwayatChange: (String?) -> Unit,
    inStoreEnabled: Boolean,
    features: Set<String>,
    mobileAccess: Map<String, List<String>>,
    role: String,
    manualLeadsAccess: String?,
    onManualLead: () -> Unit,
    onManualAccessDialogChange: (Boolean) -> Unit,
) {
    // Modifier order matters here. innerPadding is applied outside the scroll, so the scroll
    // viewport is inset. The second padding sits inside the scrolling content and moves with it.
    // Its bottom adds navBarBottom, read as dp, so the last row can scroll clear of the navigation
    // bar: navBarBottom 24 gives 16 + 24 = 40.dp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 16.dp + navBarBottom.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
            // The hero card is drawn in every state, above whichever branch follows, and gets the
            // same distance, terminal and outside values the branches use.
            HeroCard(inner = {
                VisitDetailHeroContent(
                    distanceMeters = distanceMeters,
                    terminal = terminal,
                    outside = outside,
                    visit = visit,
                    tenantName = tenantName,
                )
            }, modifier = Modifier.fillMaxWidth())

            // Branches are tested in order and only the first match renders. terminal is checked
            // before status, so a terminal visit shows the recap whatever its status string is.
            // The pending and checked_in statuses each split on a flag, showSkip and reviewing. A
            // non-terminal visit with any other status shows only the hero card.
            if (terminal) {
                // Only the visit and activityStatus reach the recap and no callbacks are passed,
                // so the terminal view offers no actions from this body.
                SuccessRecap(visit, activityStatus)
            } else if (visit.status == "pending" && !showSkip) {
                // ── Sebelum check-in ──
                Button(
                    onClick = {
                        onReasonChange("")
                        // Urutan pengecekan: GPS mati, GPS palsu, sudah check-in di toko lain, di luar radius
                        val newGuard = when {
                            // The first matching guard wins, so with GPS off and the user also
                            // outside the radius, only GpsOff is reported. The reason is cleared
                            // before the chain runs. onGuardChange always receives the result,
                            // null included, which clears a guard left from an earlier tap. The
                            // check-in sheet is requested only when no guard matched.
                            !hasLocation -> CheckInGuard.GpsOff
                            isMockLocation -> CheckInGuard.FakeGps
                            // Only the nullness of checkedInElsewhereName is tested here; the name
                            // itself is not used in this body.
                            checkedInElsewhereName != null -> CheckInGuard.Elsewhere
                            outside -> CheckInGuard.OutOfReach
                            else -> null
                        }
                        onGuardChange(newGuard)
                        if (newGuard == null) onCheckInSheetChange(true)
                    },
                    enabled = !isLoading,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = accent, contentColor = onAccent,
                    ),
                ) {
                    // The icon has no content description, so the label text beside it is what
                    // identifies the button.
                    Icon(Icons.Default.CameraAlt, contentDescription = null, modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(6.dp))
                    Text("Foto di depan toko", fontWeight = FontWeight.SemiBold, color = onAccent)
                }
                // This only asks the caller to set showSkip. On the next composition the pending
                // status with showSkip true selects the reason-picker branch, which replaces this
                // button.
                TextButton(
                    onClick = { onShowSkipChange(true) },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text("Tidak bisa check-in?", color = textMuted) }
            } else if (visit.status == "pending") {
                // ── Tidak bisa check-in ──
                Text("Pilih alasan dilewati", color = textSecondary,
                    style = MaterialTheme.typography.bodySmall)
                // Each entry is destructured as (code, label). The code is what gets stored and
                // sent on; the label is only displayed.
                MISSED_REASONS.forEach { (code, label) ->
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clickable { onMissedReasonChange(code) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The row and the radio both call onMissedReasonChange with the same code,
                        // so tapping either the label or the circle selects the reason. Selection
                        // is derived from missedReason alone, so exactly the entry whose code
                        // equals it shows as selected, and none if it matches no code.
                        RadioButton(selected = missedReason == code,
                            onClick = { onMissedReasonChange(code) })
                        Text(label, color = textPrimary)
                    }
                }
                // onSkip receives whatever code missedReason holds at click time. The button's
                // enabled state depends only on isLoading.
                Button(
                    onClick = { onSkip(missedReason) },
                    enabled = !isLoading,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = orange),
                ) {
                    // White text is fixed here rather than taken from the theme, to sit on the
                    // orange container colour set above.
                    Text("Lewati kunjungan", fontWeight = FontWeight.SemiBold, color = Color.White)
                }
            } else if (visit.status == "checked_in" && !reviewing) {
                // === Hub aktivitas ===
                val statusHubShape = RoundedCornerShape(12.dp)
                // The status banner clips before the background so the 12% statusSuccess tint
                // follows the rounded corners. Padding comes last so it spaces the content inside
                // the tint.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(statusHubShape)
                        .background(statusSuccess.copy(alpha = 0.12f))
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.Storefront,
                        null,
                        Modifier.size(22.dp),
                        tint = statusSuccess,
                    )
                    Spacer(Modifier.width(10.dp))
                    // weight(1f) lets the text column take all width left after the icon and
                    // spacer, so long text wraps instead of pushing the row wider.
                    Column(Modifier.weight(1f)) {
                        Text(
                            "Sedang berada di toko",
                            color = textPrimary,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(
                            "Check-in tersimpan • lengkapi aktivitas di bawah",
                            color = textSecondary,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }

                // The photo thumbnail appears only when photoUrl is non-null and not blank.
                // Otherwise nothing is drawn and the layout has no placeholder gap.
                visit.photoUrl?.takeIf { it.isNotBlank() }?.let { url ->
                    RemotePhotoThumb(
                        url,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(140.dp),
                    )
                }

                Text(
                    "Ringkasan",
                    color = textSecondary,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Both summary cards get weight(1f), so they split the row width equally after the
                // 10.dp gap.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    RingkasanCard(
                        "Riwayat Check In",
                        "Jumlah & tanggal",
                        Icons.AutoMirrored.Filled.Login,
                        statusInfo,
                        Modifier.weight(1f),
                    ) {
                        // The string key tells the caller which history to open: "checkin" here
                        // and "penjualan" for the sales card.
                        onShowRiwayatChange("checkin")
                    }
                    RingkasanCard(
                        "Riwayat Penjualan",
                        "Order & total",
                        Icons.Filled.ReceiptLong,
                        statusSuccess,
                        Modifier.weight(1f),
                    ) {
                        onShowRiwayatChange("penjualan")
                    }
                }

                val notesShape = RoundedCornerShape(10.dp)
                // The order is clip, then background, then clickable, then padding. This keeps the
                // tinted card rounded and makes the touch target and ripple cover the whole card,
                // padding included.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(notesShape)
                        .background(cardWhite)
                        .clickable {
                            // Opening the notes editor is delegated to the caller. This row only
                            // shows a preview and never edits visit.notes itself.
                            onShowNotesEditorChange(true)
                        }
                        .padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.Assignment,
                        null,
                        Modifier.size(20.dp),
                        tint = bluePrimary,
                    )
                    Spacer(Modifier.width(10.dp))
                    // The weighted text column pushes the chevron to the right edge, whatever the
                    // preview length.
                    Column(Modifier.weight(1f)) {
                        Text(
                            "Catatan Outlet",
                            color = textPrimary,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // A null or blank note shows the prompt text instead. Otherwise at most
                        // the first 40 characters are kept, with an ellipsis added when the note is longer.
                        // For example, a 55-character note shows its first 40 characters followed
                        // by "…".
                        val notesPreview = visit.notes?.takeIf { it.isNotBlank() }?.let { n ->
                            if (n.length > 40) n.take(40) + "…" else n
                        } ?: "Ketuk untuk menambah catatan"
                        // maxLines = 1 keeps the row a single line even when 40 characters would
                        // wrap in a narrow dialog.
                        Text(
                            notesPreview,
                            color = textMuted,
                            style = MaterialTheme.typography.labelSmall,
                            maxLines = 1,
                        )
                    }
                    Icon(
                        Icons.Filled.ChevronRight,
                        null,
                        Modifier.size(18.dp),
                        tint = textMuted,
                    )
                }

                Text(
                    "Aktivitas di toko",
                    color = textSecondary,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall,
                )
                Text(
                    "Ketuk aktivitas yang sudah diisi untuk meninjau atau mengubah.",
                    color = textMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Each tile is a composable lambda that takes its Modifier from outside. This lets
                // the row loop below pass weight(1f), which exists only inside a RowScope. Tiles
                // appear in the order they are added, and the list is rebuilt on every
                // recomposition, so changes to features, role or access show up at once.
                val tiles = buildList<@Composable (Modifier) -> Unit> {
                    // Every in-store tile needs three things at once: inStoreEnabled, its feature
                    // key in features, and mobileRoleAllowed for its access key. Order, price
                    // check and survey skip the inStoreEnabled test.
                    if (inStoreEnabled && features.contains("stock") && mobileRoleAllowed(mobileAccess, "stock", role)) {
                        add { modifier ->
                            ActivityCard(
                                icon = Icons.Filled.Inventory2, tint = statusInfo, title = "Cek stok",
                                hint = settingsHintFor(activityStatus, "Foto & catatan stok"),
                                enabled = !isLoading, modifier = modifier,
                            ) { onCheckStock() }
                        }
                    }
                    // The order tile does not depend on inStoreEnabled, so it can appear even when
                    // in-store activities are switched off.
                    if (features.contains("order") && mobileRoleAllowed(mobileAccess, "order", role)) {
                        add { modifier ->
                            ActivityCard(
                                icon = Icons.Filled.ShoppingCart, tint = statusSuccess, title = "Ambil order",
                                hint = settingsHintFor(activityStatus, "Pesanan dari outlet ini"),
                                enabled = !isLoading, modifier = modifier,
                            ) { onTakeOrder() }
                        }
                    }
                    if (inStoreEnabled && features.contains("posm") && mobileRoleAllowed(mobileAccess, "posm", role)) {
                        add { modifier ->
                            ActivityCard(
                                icon = Icons.Filled.Checkroom, tint = orange, title = "PoSM",
                                hint = settingsHintFor(activityStatus, "Sinkron MID"),
                                enabled = !isLoading, modifier = modifier,
                            ) { onPosm() }
                        }
                    }
                    // The feature key "kompetitor" and the access key "competitor" are checked
                    // separately, and each must be present in its own collection.
                    if (inStoreEnabled && features.contains("kompetitor") && mobileRoleAllowed(mobileAccess, "competitor", role)) {
                        add { modifier ->
                            ActivityCard(
                                icon = Icons.Filled.Whatshot, tint = accent, title = "Kompetitor",
                                hint = settingsHintFor(activityStatus, "Lihat di kunjungan hari ini dulu"),
                                enabled = !isLoading, modifier = modifier,
                            ) { onKompetitor() }
                        }
                    }
                    // This tile uses the same key, "leads_spg", for both the feature and the
                    // access check.
                    if (inStoreEnabled && features.contains("leads_spg") && mobileRoleAllowed(mobileAccess, "leads_spg", role)) {
                        add { modifier ->
                            ActivityCard(
                                icon = Icons.Filled.Groups, tint = statusInfo, title = "Leads SPG",
                                hint = settingsHintFor(activityStatus, "Lanjutkan di tab ini"),
                                enabled = !isLoading, modifier = modifier,
                            ) { onLead() }
                        }
                    }
                    // The feature key "manual_leads_spg" is paired with the access key "leads",
                    // not "leads_spg".
                    if (inStoreEnabled && features.contains("manual_leads_spg") && mobileRoleAllowed(mobileAccess, "leads", role)) {
                        // Only "approved" unlocks; locked, pending or rejected show "Menunggu"
                        // and the locked look.
                        add { modifier ->
                            val locked = manualLeadsAccess != "approved"
                            val manualHint = if (locked) "Menunggu" else "Free"
                            ActivityCard(
                                icon = Icons.Filled.PersonAdd, tint = orange, title = "Generate Leads",
                                hint = manualHint, enabled = !isLoading,
                                modifier = modifier, lockedVisual = locked,
                            ) {
                                // lockedVisual changes only the look, and enabled still depends
                                // only on isLoading, so a tap on a locked tile still arrives here
                                // and opens the access dialog instead of onManualLead.
                                if (locked) onManualAccessDialogChange(true)
                                else onManualLead()
                            }
                        }
                    }
                    // The feature key "penjualan_spg" is paired with the access key "spg_sales".
                    if (inStoreEnabled && features.contains("penjualan_spg") && mobileRoleAllowed(mobileAccess, "spg_sales", role)) {
                        add { modifier ->
                            ActivityCard(
                                icon = Icons.Filled.TrendingUp, tint = statusSuccess, title = "Penjualan SPG",
                                hint = settingsHintFor(activityStatus, "Khusus toko modern"),
                                enabled = !isLoading, modifier = modifier,
                            ) { onSpgSales() }
                        }
                    }
                    if (inStoreEnabled && features.contains("instore_sales") && mobileRoleAllowed(mobileAccess, "instore_sales", role)) {
                        add { modifier ->
                            ActivityCard(
                                icon = Icons.Filled.Sell, tint = bluePrimary, title = "Penjualan Toko",
                                hint = settingsHintFor(activityStatus, "Program retail"),
                                enabled = !isLoading, modifier = modifier,
                            ) { onInstoreSales() }
                        }
                    }
                    if (inStoreEnabled && features.contains("venue_activity") && mobileRoleAllowed(mobileAccess, "venue_activity", role)) {
                        // The venue hint comes straight from venueDone rather than from
                        // settingsHintFor, so it always reads done or not done.
                        add { modifier ->
                            val venueDone = activityStatus.venueDone
                            ActivityCard(
                                icon = Icons.Filled.Map, tint = textSecondary, title = "Aktivitas Venue",
                                hint = if (venueDone) "Sudah dilakukan" else "Belum dilakukan",
                                enabled = !isLoading, modifier = modifier,
                            ) { onVenueActivity() }
                        }
                    }
                    // The feature key "price_compliance" is paired with the access key "price",
                    // and there is no inStoreEnabled test.
                    if (features.contains("price_compliance") && mobileRoleAllowed(mobileAccess, "price", role)) {
                        add { modifier ->
                            ActivityCard(
                                icon = Icons.Filled.PriceCheck, tint = orange, title = "Cek harga",
                                hint = settingsHintFor(activityStatus, "Input harga terpantau"),
                                enabled = !isLoading, modifier = modifier,
                            ) { onPriceCheck() }
                        }
                    }
                    // The survey tile, like order and price check, shows whenever its feature and
                    // role access allow it, whatever inStoreEnabled is.
                    if (features.contains("survey") && mobileRoleAllowed(mobileAccess, "survey", role)) {
                        add { modifier ->
                            ActivityCard(
                                icon = Icons.Filled.Poll, tint = statusInfo, title = "Survey outlet",
                                hint = settingsHintFor(activityStatus, "Tambahan kunjungan"),
                                enabled = !isLoading, modifier = modifier,
                            ) { onSurvey() }
                        }
                    }
                }
                // Tiga aktivitas per baris; baris yang kurang diisi ruang kosong dengan bobot sama.
                tiles.chunked(3).forEach { rowTiles ->
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Each tile gets an equal weight. Weighted spacers fill a short row so its
                        // tiles keep a third of the width instead of stretching. For example, 7
                        // tiles chunk into rows of 3, 3 and 1, and the last row adds 2 spacers.
                        // With no tiles, no rows are drawn at all.
                        rowTiles.forEach { tile -> tile(Modifier.weight(1f)) }
                        repeat(3 - rowTiles.size) {
                            Spacer(Modifier.weight(1f))
                        }
                    }
                    // This spacer is a child of the outer Column, so the Column's 14.dp spacing
                    // applies on both sides of it. Consecutive tile rows therefore end up 14 + 10
                    // + 14 = 38.dp apart, and a trailing gap follows the last row too.
                    Spacer(Modifier.height(10.dp))
                }

            } else if (visit.status == "checked_in") {
                // With reviewing set, the checkout summary receives the same activity callbacks as
                // the hub tiles, so activities can be reopened from the review. No feature, role
                // or in-store gating is applied in this body before they are passed on.
                CheckoutSummary(
                    visit,
                    activityStatus,
                    onCheckStock = onCheckStock, onTakeOrder = onTakeOrder, onPosm = onPosm,
                    onKompetitor = onKompetitor, onLead = onLead, onSpgSales = onSpgSales,
                    onPriceCheck = onPriceCheck, onSurvey = onSurvey, onInstoreSales = onInstoreSales, onVenueActivity = onVenueActivity,
                )
            }

    }
}
