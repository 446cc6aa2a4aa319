/*
 * Renders a form for registering a new outlet and wires every field to a Hilt-provided
 * NewOutletViewModel, whose flows are collected as Compose state so each emission recomposes the
 * screen. Data flows one way: fields call the model's setters, the model updates form, and the
 * screen redraws from the new value. Saving is gated on a non-blank store name and both
 * coordinates. The model's submitted flag triggers navigation back, and each message it posts is
 * shown in a snackbar and then cleared. LocationTagCard shows the GPS fix and asks the model to
 * refresh it.
 */
package com.aldazo.sales.ui.outlet

import androidx.compose.foundation.background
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.instore.LabeledDropdown
import com.aldazo.sales.ui.instore.PhotoCaptureButton
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePale
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.OnAccent
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.ui.theme.TextSecondary

/** Registrasi Toko Baru. */
@Composable
fun NewOutletScreen(
    onBack: () -> Unit,
    model: NewOutletViewModel = hiltViewModel(),
) {
    // Each collectAsState subscribes to a model flow while this composable is in composition, and
    // reading through `by` makes the screen recompose whenever that flow emits.
    val form by model.form.collectAsState()
    val branches by model.branches.collectAsState()
    val lat by model.lat.collectAsState()
    val lng by model.lng.collectAsState()
    val locating by model.locating.collectAsState()
    val submitting by model.isSubmitting.collectAsState()
    val message by model.message.collectAsState()
    val submitted by model.submitted.collectAsState()
    // remember keeps one snackbar host across recompositions, so a snackbar being shown survives
    // form edits.
    val snack = remember { SnackbarHostState() }

    // Keyed on message: each new non-null message suspends until its snackbar is dismissed or
    // times out, then calls clearMessage so the text is not shown again. A new message arriving
    // mid-display cancels this run and restarts it with the new text.
    LaunchedEffect(message) { message?.let { snack.showSnackbar(it); model.clearMessage() } }
    // Runs when submitted changes; once it is true, onBack leaves the screen.
    LaunchedEffect(submitted) { if (submitted) onBack() }

    // Only the store name and both coordinates gate the button. Other starred fields show an error
    // outline but do not block saving here. For example, a named store with lat set and lng null
    // stays disabled.
    val canSubmit = form.storeName.isNotBlank() && lat != null && lng != null
    Scaffold(
        topBar = { OrionTopBar(title = "Outlet Baru", onBack = onBack) },
        bottomBar = {
            Column(modifier = Modifier.fillMaxWidth().background(CardWhite).padding(16.dp)) {
                // Also disabled while submitting, so repeated taps cannot call submit again during
                // a save in progress.
                Button(onClick = { model.submit() }, modifier = Modifier.fillMaxWidth(),
                    enabled = canSubmit && !submitting,
                    colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent)) {
                    // While submitting, a small spinner replaces the label.
                    if (submitting) CircularProgressIndicator(modifier = Modifier.size(18.dp), color = OnAccent, strokeWidth = 2.dp)
                    else Text("Simpan Outlet")
                }
            }
        },
        snackbarHost = { SnackbarHost(snack) },
        containerColor = BgLight,
    ) { pad ->
        Column(
            modifier = Modifier.fillMaxSize().padding(pad)
                .verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Spacer(Modifier.height(8.dp))
            // isError is recomputed from the current value on each recomposition, so a blank
            // required field is flagged even before the user has typed in it.
            OutlinedTextField(form.storeName, model::setStoreName, label = { Text("Nama Toko *") },
                isError = form.storeName.isBlank(), singleLine = true, modifier = Modifier.fillMaxWidth())
            LabeledDropdown("Kategori *", form.channel, OUTLET_CHANNELS, model::setChannel,
                Modifier.fillMaxWidth())
            LabeledDropdown("Jenis Toko *", form.storeType, OUTLET_STORE_TYPES, model::setStoreType)
            OutlinedTextField(form.ownerName, model::setOwnerName, label = { Text("Pemilik / Kontak Utama *") },
                isError = form.ownerName.isBlank(), singleLine = true, modifier = Modifier.fillMaxWidth())
            // Phone is optional and unchecked. The Phone keyboard type only changes the soft
            // keyboard and does not restrict pasted text.
            OutlinedTextField(form.phone, model::setPhone, label = { Text("Telepon / WhatsApp") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), singleLine = true,
                modifier = Modifier.fillMaxWidth())
            OutlinedTextField(form.address, model::setAddress, label = { Text("Alamat Lengkap *") },
                isError = form.address.isBlank(), minLines = 2, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(form.village, model::setVillage, label = { Text("Kelurahan / Desa *") },
                isError = form.village.isBlank(), singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(form.district, model::setDistrict, label = { Text("Kecamatan *") },
                isError = form.district.isBlank(), singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(form.city, model::setCity, label = { Text("Kota / Kabupaten") },
                singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(form.province, model::setProvince, label = { Text("Provinsi *") },
                isError = form.province.isBlank(), singleLine = true, modifier = Modifier.fillMaxWidth())

            // The branch picker appears only once the model's branch list is non-empty. It offers
            // branch names and passes the chosen name to setBranch.
            if (branches.isNotEmpty()) {
                LabeledDropdown("Cabang *", form.branch, branches.map { it.name }, model::setBranch)
                // Region is display-only and shown only when non-blank. Its change handler is a
                // no-op because the field cannot be edited, and this screen never writes
                // form.region.
                if (form.region.isNotBlank()) {
                    OutlinedTextField(form.region, {}, label = { Text("Region Cabang") },
                        enabled = false, singleLine = true, readOnly = true, modifier = Modifier.fillMaxWidth())
                }
            }

            // OUTLET_PHASES is used as code-to-label pairs. The stored code is mapped to its
            // label, and an unknown code falls back to the first label for display only. For
            // example, if form.phase matches no entry, the dropdown shows the first label while
            // the model still holds the old code.
            val curLabel = OUTLET_PHASES.firstOrNull { it.first == form.phase }?.second
                ?: OUTLET_PHASES.first().second
            // A selected label is mapped back to its code. If two entries share a label, the first
            // one wins, and a label matching no entry is ignored.
            LabeledDropdown("Rencana Kunjungan *", curLabel, OUTLET_PHASES.map { it.second },
                { sel -> OUTLET_PHASES.firstOrNull { it.second == sel }?.let { model.setPhase(it.first) } })

            // Fase harian tidak butuh pilihan hari.
            if (OUTLET_DAILY_PHASES.contains(form.phase).not()) {
                // Uses the same code-to-label mapping and display-only fallback as the phase
                // dropdown, applied to OUTLET_DAYS. For daily phases the field is hidden, not
                // cleared, so an earlier chosen day stays in the form.
                val dayLabel = OUTLET_DAYS.firstOrNull { it.first == form.day }?.second
                    ?: OUTLET_DAYS.first().second
                LabeledDropdown("Hari Kunjungan *", dayLabel, OUTLET_DAYS.map { it.second },
                    { sel -> OUTLET_DAYS.firstOrNull { it.second == sel }?.let { model.setDay(it.first) } })
            }

            // The photo is optional. The current coordinates are passed along with the capture,
            // and the result goes to setPhoto.
            PhotoCaptureButton("Ambil Foto Toko (opsional)", false, false, folder = "outlet",
                lat = lat, lng = lng, onCaptured = { model.setPhoto(it) })
            // Refresh requests go to the model, and its locating flag drives the card's busy
            // state.
            LocationTagCard(lat = lat, lng = lng, locating = locating, onRefresh = { model.refreshLocation() })
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Stateless: it shows whatever lat, lng and locating it receives and reports taps only through
 * onRefresh.
 */
@Composable
private fun LocationTagCard(lat: Double?, lng: Double?, locating: Boolean, onRefresh: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(CardWhite).padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(BluePale),
                    contentAlignment = Alignment.Center,
                ) { Icon(Icons.Default.Place, null, tint = BluePrimary, modifier = Modifier.size(20.dp)) }
                Spacer(Modifier.size(12.dp))
                Column {
                    Text("Tagging Lokasi", color = TextPrimary, fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall)
                    // Coordinates appear only when both are known, formatted to six decimals with
                    // the default locale; for example, -6.2 and 106.816666 become "-6.200000,
                    // 106.816666". If either is null, a muted placeholder is shown instead.
                    Text(
                        if (lat != null && lng != null) "%.6f, %.6f".format(lat, lng) else "Lokasi GPS belum terdeteksi",
                        color = if (lat != null && lng != null) TextSecondary else TextMuted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // Disabled while locating, so a second refresh cannot be started before the first
            // finishes, and the label switches to a progress text.
            TextButton(onClick = onRefresh, modifier = Modifier.fillMaxWidth(), enabled = !locating) {
                Icon(Icons.Default.MyLocation, null, tint = BluePrimary, modifier = Modifier.size(18.dp))
                Spacer(Modifier.size(8.dp))
                Text(if (locating) "Mencari lokasi..." else "Perbarui Lokasi", color = BluePrimary)
            }
        }
    }
}
