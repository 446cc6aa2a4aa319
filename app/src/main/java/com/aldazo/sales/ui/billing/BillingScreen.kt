/*
 * Renders a subscription and billing screen from four state flows on the view model: billing
 * summary, loading flag, error text and change history. The outer when picks a spinner or an
 * error-with-retry view only while no billing summary exists, so once a summary has arrived it
 * stays on screen during later reloads or errors. The content shows an expiry or warning banner,
 * four info cards and the history list, newest first. Private helpers turn raw cycle and
 * change-type codes into Indonesian labels and colors, build a detail text for each change, and
 * cut timestamps down to their date.
 */
package com.aldazo.sales.ui.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.SubscriptionChangeDto
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.Orange
import com.aldazo.sales.ui.theme.StatusError
import com.aldazo.sales.ui.theme.StatusSuccess
import com.aldazo.sales.ui.theme.StatusWarning
import com.aldazo.sales.ui.theme.Teal
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.ui.theme.TextSecondary
import com.aldazo.sales.util.formatIdr

@Composable
fun BillingScreen(
    onBack: () -> Unit,
    model: BillingViewModel = hiltViewModel(),
) {
    // Each collectAsState read subscribes this composable, so any emission from these flows
    // recomposes the screen with the new values.
    val billing by model.billing.collectAsState()
    val history by model.history.collectAsState()
    val isLoading by model.isLoading.collectAsState()
    val error by model.error.collectAsState()

    Scaffold(containerColor = BgLight) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            OrionTopBar("Langganan & Billing", onBack)

            Box(Modifier.fillMaxSize()) {
                when {
                    // The when takes the first matching branch, so if loading is true and an error
                    // is also set while billing is null, the spinner wins over the error view.
                    isLoading && billing == null -> CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = BluePrimary,
                    )

                    // The error view is reached only with no billing data; an error arriving after
                    // data has loaded leaves the content in place and is not shown anywhere on
                    // this screen.
                    error != null && billing == null -> Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Delegated state cannot be smart-cast, so the elvis keeps the type
                        // non-null even though the branch condition already checked error.
                        Text(
                            error ?: "Gagal memuat data langganan",
                            style = MaterialTheme.typography.bodyLarge,
                            color = TextMuted,
                        )
                        Spacer(Modifier.height(12.dp))
                        Button(onClick = { model.load() }) { Text("Coba Lagi") }
                    }

                    else -> {
                        // The else branch can also run with billing still null (not loading, no
                        // error); then every card falls back to "-", 0 or "Tanpa batas" and the
                        // expired banner shows.
                        val dto = billing
                        Column(
                            Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState())
                                .padding(16.dp),
                        ) {
                            // Banner peringatan / habis
                            when {
                                // A null or false isActive counts as expired; because this branch
                                // is checked first, the expiry warning below never appears
                                // together with it.
                                dto?.isActive != true -> {
                                    Banner(
                                        text = "Langganan berakhir — hubungi Root",
                                        color = StatusError,
                                    )
                                    Spacer(Modifier.height(12.dp))
                                }

                                (dto?.daysRemaining ?: 0).let { it in 1..14 } -> {
                                    // Reaching this branch means isActive was true, so dto is
                                    // non-null and the !! cannot throw; e.g. 7 days shows the
                                    // warning, while 0 or 15 shows no banner.
                                    Banner(
                                        text = "Langganan akan berakhir dalam ${dto!!.daysRemaining} hari",
                                        color = StatusWarning,
                                    )
                                    Spacer(Modifier.height(12.dp))
                                }
                            }

                            // Plan
                            val planLabel = dto?.plan ?: "-"
                            // replaceFirstChar only upper-cases the first letter, so "pro" becomes
                            // "Pro" and a missing plan stays "-".
                            InfoCard(
                                title = "Plan",
                                value = planLabel.replaceFirstChar { it.uppercase() },
                                subtitle = "Siklus: ${cycleLabel(dto?.billingCycle)}",
                                color = BluePrimary,
                            )
                            Spacer(Modifier.height(12.dp))

                            // Seat
                            val used = dto?.userCount ?: 0
                            val max = dto?.maxUsers ?: 0
                            // Clamping stops an over-used plan from showing negative seats: 12
                            // used of 10 gives 0 left, not -2.
                            val left = (max - used).coerceAtLeast(0)
                            InfoCard(
                                title = "Seat",
                                value = "$used / $max",
                                subtitle = "$left seat tersisa",
                                color = Teal,
                            )
                            Spacer(Modifier.height(12.dp))

                            // Estimasi biaya
                            InfoCard(
                                title = "Estimasi Biaya",
                                value = formatIdr(dto?.estimatedCost ?: 0),
                                subtitle = "${formatIdr(dto?.pricePerUser ?: 0)}/user × ${max} seat",
                                color = Orange,
                            )
                            Spacer(Modifier.height(12.dp))

                            // Berlaku hingga
                            val expires = dto?.expiresAt
                            // A null or blank expiresAt means no end date: the value reads "Tanpa
                            // batas" and the empty subtitle makes InfoCard drop that line; the dot
                            // is green only when isActive is exactly true.
                            InfoCard(
                                title = "Berlaku Hingga",
                                value = if (expires.isNullOrBlank()) "Tanpa batas" else formatDate(expires),
                                subtitle = if (expires.isNullOrBlank()) "" else "${dto?.daysRemaining ?: 0} hari lagi",
                                color = if (dto?.isActive == true) StatusSuccess else StatusError,
                            )

                            Spacer(Modifier.height(24.dp))
                            Text(
                                "Riwayat Langganan",
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.SemiBold,
                                color = TextPrimary,
                            )
                            Spacer(Modifier.height(12.dp))

                            // An empty history list shows a placeholder sentence instead of rows;
                            // the billing cards above are unaffected.
                            if (history.isEmpty()) {
                                Text(
                                    "Belum ada riwayat perubahan.",
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = TextMuted,
                                )
                            } else {
                                // Sorting compares createdAt as plain strings, which matches time
                                // order only when all timestamps share one zero-padded format;
                                // entries with a null createdAt become "" and sort last.
                                history.sortedByDescending { it.createdAt.orEmpty() }.forEach { change ->
                                    HistoryRow(change)
                                    Spacer(Modifier.height(10.dp))
                                }
                            }

                            Spacer(Modifier.height(24.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a full-width rounded box tinted with the message color at 12% alpha, with the text in the
 * full color, so warning and error banners differ only by the color passed in.
 */
@Composable
private fun Banner(text: String, color: Color) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color.copy(alpha = 0.12f))
            .padding(14.dp),
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = color,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Lays out a colored 8dp dot beside a title, a bold value and an optional subtitle; the dot color
 * is the only per-card accent.
 */
@Composable
private fun InfoCard(title: String, value: String, subtitle: String, color: Color) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CardWhite)
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.size(8.dp).clip(CircleShape).background(color))
            Spacer(Modifier.size(10.dp))
            Column(Modifier.fillMaxWidth()) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.labelMedium,
                    color = TextSecondary,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = value,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = TextPrimary,
                )
                // A blank subtitle skips both the text and its spacer, so cards without one do not
                // keep an empty gap.
                if (subtitle.isNotBlank()) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.bodySmall,
                        color = TextMuted,
                    )
                }
            }
        }
    }
}

/**
 * Builds one history entry: label and dot color come from changeMeta, the optional detail from
 * buildDetail, and a footer joins the trimmed date with the author name, or "-" when none is
 * given.
 */
@Composable
private fun HistoryRow(dto: SubscriptionChangeDto) {
    val (label, color) = changeMeta(dto.changeType)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(CardWhite)
            .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // The 5dp top padding moves the dot down beside the first label line, since the row
            // aligns its children to the top.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(color),
            )
            Spacer(Modifier.size(12.dp))
            Column(Modifier.fillMaxWidth()) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.SemiBold,
                    color = TextPrimary,
                )
                val detail = buildDetail(dto)
                if (detail.isNotBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = detail,
                        style = MaterialTheme.typography.bodyMedium,
                        color = TextSecondary,
                    )
                }
                Spacer(Modifier.height(4.dp))
                Text(
                    text = formatDate(dto.createdAt) + " · oleh " + (dto.changedByName ?: "-"),
                    style = MaterialTheme.typography.bodySmall,
                    color = TextMuted,
                )
            }
        }
    }
}

/**
 * Known cycle codes map to fixed labels; any other value is shown with its first letter
 * upper-cased, e.g. "quarterly" becomes "Quarterly", and null or empty gives "-".
 */
private fun cycleLabel(cycle: String?): String = when (cycle) {
    null, "" -> "-"
    "monthly" -> "Bulanan"
    "yearly" -> "Tahunan"
    "custom" -> "Custom"
    else -> cycle.replaceFirstChar { it.uppercase() }
}

/**
 * The "update" code, null and any unknown code all yield the same "Perubahan" label in
 * BluePrimary.
 */
private fun changeMeta(type: String?): Pair<String, Color> = when (type) {
    "plan_upgrade" -> "Upgrade Plan" to StatusSuccess
    "plan_downgrade" -> "Downgrade Plan" to Orange
    "seat_increase" -> "Tambah Seat" to Teal
    "seat_decrease" -> "Kurangi Seat" to Orange
    "created" -> "Langganan Dimulai" to StatusSuccess
    "update" -> "Perubahan" to BluePrimary
    else -> "Perubahan" to BluePrimary
}

/**
 * Collects one line per field that actually changed and joins them with newlines; an empty result
 * makes HistoryRow hide the detail block.
 */
private fun buildDetail(c: SubscriptionChangeDto): String {
    val parts = mutableListOf<String>()
    val oldPlan = c.oldPlan
    val newPlan = c.newPlan
    // A plan line needs both names present and different, so a change from no plan to "pro" adds
    // no plan line.
    if (!oldPlan.isNullOrBlank() && !newPlan.isNullOrBlank() && oldPlan != newPlan) {
        parts += "Plan: ${oldPlan} → $newPlan"
    }
    // Missing seat counts are read as 0, so a null old value and 5 new seats show "Seat: 0 → 5";
    // prices below follow the same rule.
    val oldSeats = c.oldMaxUsers ?: 0
    val newSeats = c.newMaxUsers ?: 0
    if (oldSeats != newSeats) parts += "Seat: $oldSeats → $newSeats"
    val oldPrice = c.oldPricePerUser ?: 0
    val newPrice = c.newPricePerUser ?: 0
    if (oldPrice != newPrice) {
        parts += "Harga: ${formatIdr(oldPrice)} → ${formatIdr(newPrice)}"
    }
    // The note is used only when no plan, seat or price difference was found, so it never appears
    // together with those lines.
    if (parts.isEmpty() && !c.note.isNullOrBlank()) parts += c.note
    return parts.joinToString("\n")
}

// Keeps only the date part of a timestamp like "yyyy-MM-ddTHH:mm" or "yyyy-MM-dd HH:mm".
private fun formatDate(raw: String?): String {
    // Null or blank timestamps show "-" rather than an empty date.
    if (raw.isNullOrBlank()) return "-"
    val datePart = raw.substringBefore('T').substringBefore(' ')
    // If the cut leaves nothing, as for a value starting with 'T' or a space, the raw string is
    // shown whole.
    return datePart.ifBlank { raw }
}
