/*
 * Renders the competitor-activity form for one store visit, with all form state held in
 * KompetitorViewModel and read here through its collected flows. When the visit id changes, the
 * form is prefilled from an optional earlier report. One-off messages appear in a snackbar and are
 * then cleared, and the screen closes once the view model reports a successful submit. Each list
 * entry is drawn by KompetitorItemCard, which routes type, detail, photo and removal events back
 * to the view model by item id. The bottom button submits the whole list for the visit.
 */
package com.aldazo.sales.ui.instore

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.CompetitorReportResponse
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.components.StoreContextHeader
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.textSecondary
import java.io.File

@Composable
fun KompetitorScreen(
    visit: Visit,
    onClose: () -> Unit,
    response: CompetitorReportResponse? = null,
    model: KompetitorViewModel = hiltViewModel()
) {
    // System back calls the same onClose as the top bar arrow, so both ways out behave alike.
    BackHandler(onBack = onClose)

    val items by model.items.collectAsState()
    val submitting by model.isSubmitting.collectAsState()
    val message by model.message.collectAsState()
    val submitted by model.submitted.collectAsState()
    val editing by model.editing.collectAsState()
    // remember keeps one SnackbarHostState across recompositions; creating a new one each time
    // would drop a snackbar that is already showing.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on visit.id, so prefill runs once per visit; a new response for the same visit does
    // not rerun it, and a null response is passed on as is.
    LaunchedEffect(visit.id) { model.prefillFrom(response) }

    // showSnackbar suspends until the snackbar is dismissed, and only then is the message cleared,
    // so the same text sent again after clearing still restarts this effect because the key passed
    // through null.
    LaunchedEffect(message) {
        message?.let {
            snackbarHostState.showSnackbar(it)
            model.clearMessage()
        }
    }
    LaunchedEffect(submitted) {
        // Reads the flow's current value rather than the collected snapshot; on first composition
        // with submitted false nothing happens.
        if (model.submitted.value) onClose()
    }

    Scaffold(
        containerColor = bgLight,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        topBar = { OrionTopBar(title = if (editing) "Edit Aktivitas Kompetitor" else "Aktivitas Kompetitor", onBack = onClose) },
        bottomBar = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(cardWhite)
                    .padding(16.dp)
            ) {
                // Disabling while submitting stops a second tap from sending the same visit twice.
                Button(
                    onClick = { model.submit(visit.id) },
                    enabled = !submitting,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = accent,
                        contentColor = onAccent
                    )
                ) { Text(when {
                    // Order sets precedence: with editing and submitting both true, the label is
                    // "Menyimpan...".
                    submitting -> "Menyimpan..."
                    editing -> "Perbarui"
                    else -> "Simpan"
                }) }
            }
        }
    ) { pad ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(pad)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                Spacer(Modifier.height(12.dp))
                // Falls back to "Toko" and "-" when the visit has no outlet or the outlet lacks a
                // name or code.
                StoreContextHeader(
                    storeName = visit.outlet?.storeName ?: "Toko",
                    storeCode = "ID Toko " + (visit.outlet?.storeCode ?: "-"),
                    activityName = "Kompetitor"
                )
            }
            // Keying by id keeps each card's composable state attached to its own item when
            // another item is removed, so ids must be unique. With only one item, canRemove is
            // false and the list cannot be emptied from here.
            items(items, key = { it.id }) { item ->
                KompetitorItemCard(
                    state = item,
                    canRemove = items.size > 1,
                    onActivityTypeChange = { model.setActivityType(item.id, it) },
                    onDetailChange = { model.setDetail(item.id, it) },
                    onPhotoCaptured = { model.uploadPhoto(item.id, it) },
                    onRemove = { model.removeItem(item.id) }
                )
            }
            item {
                OutlinedButton(
                    onClick = model::addItem,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Icon(Icons.Default.Add, contentDescription = null)
                    Text("Tambah aktivitas kompetitor")
                }
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}

/**
 * Stateless card: it only displays the given state and reports every change through the callbacks,
 * so the view model stays the single owner of item data.
 */
@Composable
private fun KompetitorItemCard(
    state: CompetitorItemState,
    canRemove: Boolean,
    onActivityTypeChange: (String) -> Unit,
    onDetailChange: (String) -> Unit,
    onPhotoCaptured: (File) -> Unit,
    onRemove: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(cardWhite)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "Aktivitas",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.labelLarge,
                color = textSecondary
            )
            // The close button is not drawn at all when the card may not be removed.
            if (canRemove) {
                IconButton(onClick = onRemove) {
                    Icon(Icons.Default.Close, contentDescription = "Hapus")
                }
            }
        }

        LabeledDropdown("Jenis aktivitas", state.activityType, COMPETITOR_TYPES, onActivityTypeChange)

        // captured is true exactly when photoUrl is set, so a file that is still uploading does
        // not yet count as a captured photo.
        PhotoCaptureButton(
            label = "Ambil foto",
            captured = state.photoUrl != null,
            uploading = state.photoUploading,
            folder = "competitor",
            photoUrl = state.photoUrl,
            onCaptured = onPhotoCaptured
        )

        // The field is fully controlled: it shows state.detail, and each keystroke takes effect
        // only if the view model stores it through onDetailChange.
        OutlinedTextField(
            value = state.detail,
            onValueChange = onDetailChange,
            label = { Text("Detail aktivitas") },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
