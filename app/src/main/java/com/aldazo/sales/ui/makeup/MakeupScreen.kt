/*
 * Builds a two-tab screen for makeup visits. One tab lists missed stores grouped by date, where
 * the user checks stores, picks a reason, adds an optional note and submits. The other tab lists
 * Visit records, each with a check-in or check-out button chosen by its status. Every list, flag
 * and action comes from MakeupViewModel, whose StateFlows are collected as Compose state, so each
 * change in the model recomposes the parts that read it. Only the chosen tab, the reason and the
 * note are held locally. Any text the model puts in its message flow is shown as a snackbar and
 * then cleared.
 */
package com.aldazo.sales.ui.makeup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.BorderLight
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.Orange
import com.aldazo.sales.ui.theme.OnAccent
import com.aldazo.sales.ui.theme.StatusSuccess
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.ui.theme.TextSecondary
import com.aldazo.sales.ui.theme.White

@Composable
fun MakeupScreen(onBack: () -> Unit, model: MakeupViewModel = hiltViewModel()) {
    // Held with remember, not rememberSaveable, so the tab falls back to 0 when the activity is
    // recreated.
    var tab by remember { mutableIntStateOf(0) }
    val snackbar = remember { SnackbarHostState() }
    val message by model.message.collectAsState()
    // Runs once each time this screen enters composition, so both loads restart whenever the user
    // comes back to the screen.
    LaunchedEffect(Unit) { model.loadTasks(); model.loadMine() }
    // The effect restarts each time message changes. A newer message cancels the snackbar still
    // showing for the previous one, so clearMessage for that older message never runs.
    // clearMessage runs only after showSnackbar returns, which happens when the snackbar is
    // dismissed or times out.
    LaunchedEffect(message) { message?.let { snackbar.showSnackbar(it); model.clearMessage() } }

    Scaffold(
        topBar = { OrionTopBar("Kunjungan Susulan", onBack) },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = BgLight,
    ) { inner ->
        Column(Modifier.fillMaxSize().padding(inner)) {
            TabRow(selectedTabIndex = tab, containerColor = CardWhite, contentColor = BluePrimary) {
                Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text("Ajukan Susulan") })
                Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text("Tugas Susulan") })
            }
            // Any value other than 0 shows the second tab.
            when (tab) {
                0 -> AjukanTab(model)
                else -> TugasTab(model)
            }
        }
    }
}

/**
 * reason and note live in this composable. Switching tabs removes it from composition, so they
 * reset to "sakit" and an empty note on return. The checked stores are kept in the model and
 * survive the switch.
 */
@Composable
private fun AjukanTab(model: MakeupViewModel) {
    var reason by remember { mutableStateOf("sakit") }
    var note by remember { mutableStateOf("") }
    val missed by model.missedDays.collectAsState()
    val selected by model.selected.collectAsState()
    val loading by model.loading.collectAsState()
    val submitting by model.submitting.collectAsState()

    // Unit key means loadMissed runs again each time this tab is shown, not only on the first
    // visit.
    LaunchedEffect(Unit) { model.loadMissed() }

    // The spinner replaces the content only while nothing has loaded yet. Reloads with data on
    // screen keep the list visible. The loading flag is shared with the other tab.
    if (loading && missed.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = BluePrimary) }
        return
    }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
        Text(
            "Toko yang belum kamu kunjungi (30 hari terakhir). Centang yang mau dikejar, pilih alasan, lalu Ajukan.",
            style = MaterialTheme.typography.bodyMedium, color = TextSecondary,
        )
        Spacer(Modifier.height(16.dp))
        Text("Alasan", style = MaterialTheme.typography.labelLarge, color = BluePrimary)
        Row(Modifier.fillMaxWidth()) {
            // The key is the value sent to submitRequest, and the label is only the displayed
            // text.
            listOf("sakit" to "Sakit", "izin" to "Izin", "cuti" to "Cuti").forEach { (key, label) ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable { reason = key }.padding(end = 8.dp),
                ) {
                    RadioButton(
                        selected = reason == key, onClick = { reason = key },
                        colors = RadioButtonDefaults.colors(selectedColor = BluePrimary, unselectedColor = TextMuted),
                    )
                    Text(label, color = TextPrimary, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        val shape = RoundedCornerShape(12.dp)
        val colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = TextPrimary, unfocusedTextColor = TextPrimary,
            focusedBorderColor = BluePrimary, unfocusedBorderColor = BorderLight,
            focusedLabelColor = BluePrimary, unfocusedLabelColor = TextMuted, cursorColor = BluePrimary,
        )
        OutlinedTextField(
            value = note, onValueChange = { note = it }, label = { Text("Catatan (opsional)") },
            minLines = 2, shape = shape, colors = colors, modifier = Modifier.fillMaxWidth(),
        )

        Spacer(Modifier.height(16.dp))
        // With no missed days, neither the list nor the submit button is shown.
        if (missed.isEmpty()) {
            Text("Mantap — tidak ada toko yang terlewat dalam 30 hari terakhir 🎉", style = MaterialTheme.typography.bodyMedium, color = TextMuted)
        } else {
            Text("Toko terlewat (${selected.size} dipilih)", style = MaterialTheme.typography.labelLarge, color = BluePrimary)
            missed.forEach { day ->
                val ids = day.outlets.map { it.outletId }
                // A day with no outlets never counts as fully selected. Example: ids [3, 5] with
                // selected {3} gives false and the link reads "Pilih semua". With selected {3, 5,
                // 9} it gives true and the link reads "Batal semua".
                val allSelected = ids.isNotEmpty() && ids.all { it in selected }
                Row(
                    Modifier.fillMaxWidth().padding(top = 14.dp, bottom = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("${day.date} · ${day.outlets.size} toko", color = TextSecondary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                    // Only the label is decided here. toggleDate gets the date alone and decides
                    // which outlets change.
                    Text(
                        if (allSelected) "Batal semua" else "Pilih semua", color = BluePrimary, fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelMedium, modifier = Modifier.clickable { model.toggleDate(day.date) },
                    )
                }
                day.outlets.forEach { o ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth().clickable { model.toggle(o.outletId) }.padding(vertical = 2.dp),
                    ) {
                        Checkbox(
                            checked = o.outletId in selected, onCheckedChange = { model.toggle(o.outletId) },
                            colors = CheckboxDefaults.colors(checkedColor = BluePrimary, uncheckedColor = TextMuted),
                        )
                        Column(Modifier.padding(start = 4.dp)) {
                            Text("${o.storeCode} · ${o.storeName}", color = TextPrimary, fontWeight = FontWeight.Medium)
                            // isNullOrBlank returning false smart-casts address to a non-null
                            // String, so it can be passed straight to Text.
                            if (!o.address.isNullOrBlank()) {
                                Text(o.address, color = TextMuted, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.height(20.dp))
            // Sends the reason key, not the label, and the note with surrounding whitespace
            // removed. The button stays disabled while nothing is selected or while a submission
            // is in flight, which blocks repeat taps.
            Button(
                onClick = { model.submitRequest(reason, note.trim()) },
                enabled = selected.isNotEmpty() && !submitting,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent),
            ) {
                // The spinner takes the place of the label while submitting, and the button keeps
                // its 52dp height.
                if (submitting) CircularProgressIndicator(modifier = Modifier.size(24.dp), color = White, strokeWidth = 2.dp)
                else Text("Ajukan Susulan (${selected.size})", fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
private fun TugasTab(model: MakeupViewModel) {
    val tasks by model.tasks.collectAsState()
    val loading by model.loading.collectAsState()
    val submitting by model.submitting.collectAsState()

    // Shows a spinner, an empty notice or the list, in that order of checks. Each of the first two
    // returns early.
    if (loading && tasks.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = BluePrimary) }
        return
    }
    if (tasks.isEmpty()) {
        Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
            Text(
                "Belum ada tugas susulan yang disetujui. Ajukan dulu di tab \"Ajukan\".",
                color = TextMuted, style = MaterialTheme.typography.bodyMedium,
            )
        }
        return
    }

    LazyColumn(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Keying by id keeps each card tied to its visit when the list is reordered or items are
        // removed.
        items(tasks, key = { it.id }) { visit -> TaskCard(visit, submitting, model) }
    }
}

/**
 * internal makes the card usable from other files in the module. submitting is the one shared
 * flag, so a request from any card disables the buttons on every card.
 */
@Composable
internal fun TaskCard(visit: Visit, submitting: Boolean, model: MakeupViewModel) {
    Column(Modifier.fillMaxWidth().background(CardWhite, RoundedCornerShape(14.dp)).padding(14.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // A missing outlet or date shows "-" instead of failing.
                Text("${visit.outlet?.storeCode ?: "-"} · ${visit.outlet?.storeName ?: "-"}", color = TextPrimary, fontWeight = FontWeight.SemiBold)
                Text("Jadwal tertinggal: ${visit.visitDate ?: "-"}", color = TextMuted, style = MaterialTheme.typography.bodySmall)
            }
            // The badge background is the same Orange at 15% alpha, so the full-strength orange
            // text stands out against it.
            Box(Modifier.background(Orange.copy(alpha = 0.15f), RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 3.dp)) {
                Text("Susulan", color = Orange, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
            }
        }
        Spacer(Modifier.height(10.dp))
        // Status strings must match exactly. "pending" offers check-in, "checked_in" offers
        // check-out, and any other value, including null, shows the raw status with no button.
        when (visit.status) {
            "pending" -> Button(
                onClick = { model.checkIn(visit) }, enabled = !submitting,
                modifier = Modifier.fillMaxWidth().height(44.dp), shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent),
            ) { Text("Check-in Susulan", fontWeight = FontWeight.Bold) }

            "checked_in" -> Button(
                onClick = { model.checkOut(visit) }, enabled = !submitting,
                modifier = Modifier.fillMaxWidth().height(44.dp), shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = StatusSuccess, contentColor = White),
            ) { Text("Check-out", fontWeight = FontWeight.Bold) }

            else -> Text("Status: ${visit.status}", color = TextSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}
