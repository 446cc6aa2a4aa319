/*
 * Renders the lead registration screen for one store visit: a visit header, then either a locally
 * generated QR code or the manual form item, followed by the visit's lead list. State flows one
 * way, from the leads, form, isSubmitting and message flows of SpgLeadViewModel into the
 * composables. User actions flow back through load, submit and clearMessage, each called with
 * visit.id where it takes one. A pending message is shown once as a snackbar and then handed back
 * for clearing. StarRating10 and LeadRow are internal helpers that draw a ten-step star picker and
 * one lead card.
 */
package com.aldazo.sales.ui.instore

import androidx.activity.compose.BackHandler
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.LeadResponse
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.components.StoreContextHeader
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePale
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.statusWarning
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.ui.theme.textSecondary
import com.aldazo.sales.util.QrGen

/**
 * Lead registration screen for a visit.
 *
 * Called in two modes:
 *   manualMode = false (default): shows the QR code for the visit.
 *   manualMode = true: shows the manual lead form and a submit bottom bar.
 *
 * Back (top bar or system back) calls onClose().
 */
@Composable
fun SpgLeadScreen(
    visit: Visit,
    onClose: () -> Unit,
    manualMode: Boolean = false,
    viewModel: SpgLeadViewModel = hiltViewModel(),
) {
    // ── Hardware back button handler ──────────────────────────────────
    // Routes the system back button to onClose().
    BackHandler { onClose() }

    // collectAsState subscribes this composable to each flow, so every new value triggers
    // recomposition, and the delegated vals always read the latest snapshot.
    val leads by viewModel.leads.collectAsState()
    val form by viewModel.form.collectAsState()
    val isSubmitting by viewModel.isSubmitting.collectAsState()
    val message by viewModel.message.collectAsState()

    // remember keeps one SnackbarHostState across recompositions; a fresh instance each time would
    // drop any snackbar already queued or showing.
    val snackbarHostState = remember { SnackbarHostState() }

    // Load leads whenever this screen appears for a new visit.
    LaunchedEffect(visit.id) {
        // Keyed on visit.id, the load runs once per visit rather than on every recomposition; if
        // the id changes, the previous effect coroutine is cancelled before the new load starts.
        viewModel.load(visit.id)
    }

    // Show any message as a Snackbar, then clear it
    LaunchedEffect(message) {
        // The delegated value is copied into a local so the null check can smart-cast it.
        // showSnackbar suspends until the snackbar is dismissed or times out, so clearMessage runs
        // only afterwards. A new message value restarts the effect and cancels the snackbar call
        // still in progress.
        val msg = message
        if (msg != null) {
            snackbarHostState.showSnackbar(msg)
            viewModel.clearMessage()
        }
    }

    // QR link for this visit, encoded locally.
    val qrLink = "https://app.example/lead/${visit.id}"
    // The encoded bitmap is remembered against the link, so encoding happens again only when
    // visit.id changes; QrSection treats a null result as a failed encode.
    val qrBitmap = remember(qrLink) { QrGen.encode(qrLink, 640) }

    Scaffold(
        topBar = {
            OrionTopBar(
                title = if (manualMode) "Manual Leads SPG" else "Leads SPG",
                onBack = onClose,
            )
        },
        bottomBar = {
            // Submit button is only shown in manual mode.
            if (manualMode) {
                // The bottom bar holds only the submit button and is left empty outside manual
                // mode.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(cardWhite)
                        .padding(16.dp),
                ) {
                    // Submitting is blocked while a request is in flight or while
                    // form.photoUploading is true; for example, isSubmitting false with a photo
                    // still uploading leaves the button disabled.
                    Button(
                        onClick = { viewModel.submit(visit.id) },
                        enabled = !isSubmitting && !form.photoUploading,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = accent,
                            contentColor = onAccent,
                        ),
                    ) {
                        // While submitting, the label swaps to a small spinner plus text, so the
                        // button content changes width but stays the same height.
                        if (isSubmitting) {
                            CircularProgressIndicator(
                                modifier = Modifier.padding(2.dp).height(18.dp),
                                strokeWidth = 2.dp,
                                color = onAccent,
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(text = "Mengirim...")
                        } else {
                            Text(text = "✅ SUBMIT REGISTRASI")
                        }
                    }
                }
            }
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = bgLight,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Visit summary
            item { VisitHeader(visit = visit) }

            // ── QR section (not shown in manual mode) ──────────
            if (!manualMode) {
                // The QR card receives the remembered bitmap and appears only in the default mode.
                item { QrSection(qrBitmap = qrBitmap) }
            }

            // ── Manual lead form (manual mode only) ──
            if (manualMode) {
                item { ManualLeadLabel() }
                // SpgLeadFormItem gets the view model and a State from a second collectAsState on
                // form, and the value it returns is invoked with the item's LazyItemScope as this.
                item { SpgLeadFormItem(viewModel, viewModel.form.collectAsState())(this) }
            }

            // Leads section header
            item { SpgLeadCountHeader(viewModel.leads.collectAsState())(this) }

            // Leads for this visit
            if (leads.isEmpty()) {
                // An empty lead list shows a single placeholder line instead of rows and footer.
                item { EmptyLeadsMessage() }
            } else {
                // No key is given, so rows are identified by position; each LeadResponse becomes
                // one LeadRow.
                items(leads) { lead ->
                    LeadRow(response = lead)
                }
                // The trailing spacer is added only after a non-empty list, so the last card does
                // not touch the screen edge.
                item { LeadsFooter() }
            }
        }
    }
}

@Composable
private fun VisitHeader(visit: Visit) = Column {
    Spacer(Modifier.height(12.dp))
    // A null outlet, or a null name or code, falls back to "Toko" and "-", so the header always
    // has text to show.
    StoreContextHeader(visit.outlet?.storeName ?: "Toko", "ID Toko ${visit.outlet?.storeCode ?: "-"}", "Kunjungan")
}

@Composable
private fun QrSection(qrBitmap: Bitmap?) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(cardWhite).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Minta customer scan QR ini untuk registrasi", color = textSecondary, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(8.dp))
        // A null bitmap shows the failure text in place of the 220 dp image.
        if (qrBitmap != null) Image(qrBitmap.asImageBitmap(), "QR leads", Modifier.size(220.dp))
        else Text("QR gagal dibuat", color = textMuted)
    }
}

@Composable
private fun ManualLeadLabel() =
    Text("Input lead manual", color = textPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)

@Composable
private fun EmptyLeadsMessage() =
    Text("Belum ada lead untuk kunjungan ini.", color = textMuted, style = MaterialTheme.typography.bodySmall)

@Composable
private fun LeadsFooter() = Spacer(Modifier.height(16.dp))

// ─── Star rating (1–10) ───────────────────────────

@Composable
internal fun StarRating10(
    label: String,
    rating: Int,
    onRate: (Int) -> Unit,
) {
    // A rating of 0 or less means unrated: no stars are filled and the "(n/10)" suffix is left
    // off. For rating 7 the label ends " (7/10)", and stars 1 to 7 are filled and tinted
    // statusWarning. Tapping star 4 calls onRate(4); this composable holds no state, so the stars
    // change only when the caller passes the new rating back in.
    Column {
        Text(
            text = buildString {
                append(label)
                if (rating > 0) append(" ($rating/10)")
            },
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Medium,
            color = textSecondary,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            (1..10).forEach { star ->
                Icon(
                    imageVector = if (star <= rating) Icons.Filled.Star else Icons.Outlined.StarBorder,
                    contentDescription = "$star",
                    tint = if (star <= rating) statusWarning else textMuted,
                    modifier = Modifier
                        .size(26.dp)
                        .clickable { onRate(star) },
                )
            }
        }
    }
}

// ─── Lead row ──────────────────────────────────────────────────

@Composable
internal fun LeadRow(response: LeadResponse) {
    // The name column takes weight 1f, so it fills the remaining width and keeps the source badge
    // at the right edge. The badge reads "QR" only when source equals exactly "qr"; any other
    // value shows "Manual".
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(cardWhite)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // A blank customer name is shown as "-" so the row never renders an empty title.
            Text(
                text = response.customerName.ifBlank { "-" },
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color = textPrimary,
            )
            Text(
                text = buildString {
                    // With ratings 8 and 9 and a blank whatsapp, the line reads "SPG ★8 • Produk
                    // ★9"; a non-blank number adds " • " and the number at the end.
                    append("SPG ★${response.ratingSpg} • ")
                    append("Produk ★${response.ratingProduct}")
                    if (response.whatsapp.isNotBlank()) append(" • ${response.whatsapp}")
                },
                style = MaterialTheme.typography.bodySmall,
                color = textMuted,
            )
        }
        // Source badge: QR vs Manual
        Text(
            text = if (response.source == "qr") "QR" else "Manual",
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.SemiBold,
            color = bluePrimary,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(bluePale.copy(alpha = 0.5f))
                .padding(horizontal = 8.dp, vertical = 4.dp),
        )
    }
}
