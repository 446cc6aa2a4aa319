/*
 * Shows a tappable strip for records that are not yet synced, and a dialog for retrying or
 * deleting them, all driven by one SyncStatusViewModel state. SyncStatusBar collects that state
 * and passes it down to SyncDetailsDialog, which builds one SyncItemRow per item. Every button
 * only calls a view-model method or changes a local dialog flag. The private helpers turn counts,
 * byte sizes and timestamps into the Indonesian text shown on screen.
 */
package com.aldazo.sales.ui.sync

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.theme.BorderLight
import com.aldazo.sales.ui.theme.Orange
import com.aldazo.sales.ui.theme.StatusError
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.ui.theme.TextSecondary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Bilah status sinkronisasi:
 *  - Hanya muncul bila ada data belum terkirim (oranye = menunggu, merah = ada yang gagal).
 *  - Ketuk → daftar + kirim ulang/hapus.
 */
@Composable
fun SyncStatusBar(
    modifier: Modifier = Modifier,
    model: SyncStatusViewModel = hiltViewModel(),
) {
    // Collecting the flow as state makes this composable recompose whenever the view model
    // publishes a new SyncState.
    val state by model.state.collectAsState()
    // This flag lives only in the composition, so it is lost when the activity is recreated.
    var showPanel by remember { mutableStateOf(false) }

    // The dialog check sits outside this block, so an open dialog stays on screen even after total
    // falls to zero and the bar hides.
    AnimatedVisibility(visible = state.total > 0) {
        // One failed item is enough to turn the whole bar red, even when other items are still
        // just waiting.
        val failed = state.failed > 0
        Surface(
            modifier = modifier.fillMaxWidth().clickable { showPanel = true },
            color = if (failed) StatusError else Orange,
        ) {
            Text(
                text = barText(state),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    if (showPanel) {
        SyncDetailsDialog(
            state = state,
            onRetryAll = model::retryAll,
            onRetry = model::retry,
            onDiscard = model::discard,
            onDismiss = { showPanel = false },
        )
    }
}

@Composable
private fun SyncDetailsDialog(
    state: SyncStatusViewModel.SyncState,
    onRetryAll: () -> Unit,
    onRetry: (String) -> Unit,
    onDiscard: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Holds the item waiting for delete confirmation; null means no confirmation dialog is shown.
    var confirmDiscard by remember { mutableStateOf<SyncStatusViewModel.SyncItem?>(null) }
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                Toast.makeText(context, "Mengirim ulang ${state.total} data…", Toast.LENGTH_SHORT).show()
                onRetryAll()
                onDismiss()
            }) { Text("Kirim ulang semua") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Tutup") } },
        title = { Text("Sinkronisasi") },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 440.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    "Data tersimpan aman di HP dan terkirim otomatis begitu koneksi/server siap. " +
                        "Kalau tetap gagal, kirim ulang atau hapus.",
                    color = TextSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.size(6.dp))
                // A divider is drawn before every row except the first, so dividers appear only
                // between rows.
                state.items.forEachIndexed { index, item ->
                    if (index > 0) HorizontalDivider(color = BorderLight)
                    // Delete does not call onDiscard here; it only records the item so the
                    // confirmation dialog below opens first.
                    SyncItemRow(item = item, onRetry = { onRetry(item.id) }, onDiscard = { confirmDiscard = item })
                }
            }
        },
    )

    // The confirmation is a second AlertDialog drawn on top of the list dialog, which stays open
    // underneath; setting the state back to null closes only the confirmation.
    confirmDiscard?.let { item ->
        AlertDialog(
            onDismissRequest = { confirmDiscard = null },
            confirmButton = {
                TextButton(onClick = { onDiscard(item.id); confirmDiscard = null }) { Text("Hapus") }
            },
            dismissButton = { TextButton(onClick = { confirmDiscard = null }) { Text("Batal") } },
            title = { Text("Hapus data?") },
            text = {
                Text(
                    "${item.label}${item.store?.let { " — $it" } ?: ""} akan dihapus permanen dan tidak bisa dikembalikan.",
                    color = TextSecondary,
                )
            },
        )
    }
}

@Composable
private fun SyncItemRow(
    item: SyncStatusViewModel.SyncItem,
    onRetry: () -> Unit,
    onDiscard: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = item.label + item.store?.let { " — $it" }.orEmpty(),
                color = TextPrimary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The status follows a fixed order: failed beats onServer, and anything else counts as
            // waiting for the network. The text colour below uses the same order.
            Text(
                text = "${
                    when {
                        item.failed -> "Gagal terkirim"
                        item.onServer -> "Server sedang sibuk, dicoba lagi otomatis"
                        else -> "Menunggu jaringan…"
                    }
                } · ${fmtTime(item.createdAt)}",
                color = when {
                    item.failed -> StatusError
                    item.onServer -> Orange
                    else -> TextMuted
                },
                style = MaterialTheme.typography.bodySmall,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Retry is offered only for failed items, while Delete is offered for every item.
                if (item.failed) {
                    TextButton(onClick = onRetry, contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 8.dp, vertical = 2.dp)) {
                        Text("Kirim ulang")
                    }
                }
                TextButton(onClick = onDiscard, contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 8.dp, vertical = 2.dp)) {
                    Text("Hapus")
                }
            }
    }
}

/**
 * A failure count replaces the whole message. For example, failed = 2 gives "2 data toko gagal
 * terkirim", while failed = 0, total = 3 and photoBytes = 0 give "3 data toko belum terkirim" with
 * no size suffix.
 */
private fun barText(s: SyncStatusViewModel.SyncState): String {
    if (s.failed > 0) return "${s.failed} data toko gagal terkirim"
    val size = formatSize(s.photoBytes)
    return "${s.total} data toko belum terkirim" + if (size.isNotEmpty()) " ($size)" else ""
}

/**
 * 500 bytes gives 500 / 1024 = 0, which is raised to 1, so the text is "± 1 KB". 1,572,864 bytes
 * gives "± 1.5 MB". Zero or negative sizes give an empty string, which barText then leaves out.
 * The MB decimal separator follows the device's default locale.
 */
private fun formatSize(bytes: Long): String = when {
    bytes <= 0 -> ""
    bytes < 1024 * 1024 -> "± ${kotlin.math.max(bytes / 1024, 1)} KB"
    else -> "± %.1f MB".format(bytes / (1024.0 * 1024.0))
}

/**
 * A new formatter is built on each call, using Indonesian month names and the device's default
 * time zone. ms is read as epoch milliseconds.
 */
private fun fmtTime(ms: Long): String =
    SimpleDateFormat("dd MMM, HH:mm", Locale("id")).format(Date(ms))
