/*
 * Shows the user's leave requests from LeaveViewModel and reloads them each time the screen enters
 * composition. The screen collects the ViewModel's leaves and isLoading flows and picks one of
 * three bodies: a spinner, an empty-state message or a scrolling list. Each list row is drawn by
 * LeaveItem, which maps the status string to a label and colour for its badge.
 */
package com.aldazo.sales.ui.leave

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.Leave
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.statusError
import com.aldazo.sales.ui.theme.statusSuccess
import com.aldazo.sales.ui.theme.statusWarning
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.ui.theme.textSecondary

@Composable
fun LeaveScreen(onBack: () -> Unit, onCreateLeave: () -> Unit, model: LeaveViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen whenever either flow emits, so a finished load swaps
    // the body without further calls.
    val leaves by model.leaves.collectAsState()
    val isLoading by model.isLoading.collectAsState()
    // Also on the way back from the create form, whose own ViewModel sent the new request.
    LaunchedEffect(Unit) { model.loadLeaves() }
    Scaffold(
        topBar = { OrionTopBar("Cuti & Izin", onBack) },
        floatingActionButton = { FloatingActionButton(onCreateLeave, containerColor = accent, contentColor = onAccent) { Icon(Icons.Default.Add, "Ajukan Cuti") } },
        containerColor = bgLight,
    ) { padding ->
        when {
            // The spinner shows only while nothing is loaded yet; during a reload with existing
            // items, the list stays on screen instead of blanking.
            isLoading && leaves.isEmpty() -> Box(Modifier.fillMaxSize().padding(padding), Alignment.Center) { CircularProgressIndicator(color = bluePrimary) }
            // Reached when loading has stopped and the list is still empty.
            leaves.isEmpty() -> Box(Modifier.fillMaxSize().padding(padding), Alignment.Center) { Text("Belum ada pengajuan", color = textMuted) }
            else -> LazyColumn(Modifier.fillMaxSize().padding(padding).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The top spacer adds 8dp above the first card, on top of the 12dp spacing between
                // items.
                item { Spacer(Modifier.height(8.dp)) }
                items(leaves) { LeaveItem(it) }
                // The extra 32dp at the end lets the last card scroll up past the area where the
                // floating button sits.
                item { Spacer(Modifier.height(32.dp)) }
            }
        }
    }
}

/** Kartu satu pengajuan: tipe, rentang tanggal, alasan, dan status persetujuan. */
@Composable
internal fun LeaveItem(leave: Leave) {
    // Only the exact lowercase strings "approved" and "rejected" get their own badge; any other
    // value, including an unexpected or differently cased one, shows as pending.
    val (label, color) = when (leave.status) {
        "approved" -> "Disetujui" to statusSuccess
        "rejected" -> "Ditolak" to statusError
        else -> "Menunggu" to statusWarning
    }
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(cardWhite).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the first character is uppercased, so "sick" becomes "Sick"; an empty type
            // stays empty. weight(1f) takes the free width and pushes the badge to the right edge.
            Text(leave.type.replaceFirstChar { it.uppercase() }, color = textPrimary, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            Text(
                label, color = color, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(color.copy(alpha = 0.12f)).padding(horizontal = 10.dp, vertical = 4.dp),
            )
        }
        // substringBefore drops everything from the first "T", which cuts the time from a
        // date-time value; a value without "T" is shown whole.
        Text("${leave.startDate.substringBefore("T")} – ${leave.endDate.substringBefore("T")}", color = textSecondary, style = MaterialTheme.typography.bodySmall)
        // A blank or whitespace-only reason adds no line, so the card ends after the date range.
        if (leave.reason.isNotBlank()) Text(leave.reason, color = textSecondary, style = MaterialTheme.typography.bodyMedium)
    }
}
