/*
 * Collects a leave request: the type, a start and end date, a reason and an optional photo
 * attachment, then submits it through LeaveViewModel. Form fields live in local remembered state,
 * while loading, message and attachment state are collected from the ViewModel's flows. The
 * attachment takes a separate path: a captured photo goes to uploadAttachment, and the screen only
 * reads back attachmentUrl and uploadingAttachment. After createLeave runs, the ViewModel's
 * message decides whether the screen leaves through onLeaveCreated or shows a snackbar.
 */
package com.aldazo.sales.ui.leave

import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.components.DatePickerField
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.instore.PhotoCaptureButton
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.BorderLight
import com.aldazo.sales.ui.theme.OnAccent
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.ui.theme.White

/**
 * Form untuk mengajukan Cuti/Izin/Sakit. Field tanggal pakai DatePickerField.
 */
@Composable
fun CreateLeaveScreen(
    onBack: () -> Unit,
    onLeaveCreated: () -> Unit,
    viewModel: LeaveViewModel = hiltViewModel()
) {
    // The stored values are the lowercase keys "cuti", "izin" and "sakit", not the display labels,
    // and a new form starts on "cuti".
    var type by remember { mutableStateOf("cuti") }
    var startDate by remember { mutableStateOf("") }
    var endDate by remember { mutableStateOf("") }
    var reason by remember { mutableStateOf("") }
    // These four values come from the ViewModel, so they outlive this composable's remembered
    // state.
    val isLoading by viewModel.isLoading.collectAsState()
    val message by viewModel.message.collectAsState()
    val attachmentUrl by viewModel.attachmentUrl.collectAsState()
    val uploadingAttachment by viewModel.uploadingAttachment.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on message, so this effect restarts each time the ViewModel publishes a new value, and
    // does nothing when that value is null.
    LaunchedEffect(message) {
        message?.let {
            // Success is detected by matching the substring "berhasil" in the message text; any
            // other text is treated as an error. showSnackbar suspends until the snackbar is
            // dismissed, so clearMessage waits until then.
            if (it.contains("berhasil")) onLeaveCreated() else snackbarHostState.showSnackbar(it)
            // Resetting message to null lets a later message with identical text change the key
            // and fire the effect again.
            viewModel.clearMessage()
        }
    }

    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = TextPrimary,
        unfocusedTextColor = TextPrimary,
        cursorColor = BluePrimary,
        focusedBorderColor = BluePrimary,
        unfocusedBorderColor = BorderLight,
        focusedLabelColor = BluePrimary,
        unfocusedLabelColor = TextMuted
    )

    Scaffold(
        topBar = { OrionTopBar(title = "Ajukan Cuti/Izin", onBack = onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = BgLight
    ) { inner ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(inner)
                .verticalScroll(rememberScrollState())
                .padding(20.dp)
        ) {
            Text("Tipe", color = BluePrimary, style = MaterialTheme.typography.labelLarge)
            Spacer(Modifier.height(8.dp))
            // Each pair maps a stored key to its label. The whole row and the radio button both
            // set type, so a tap anywhere on the row selects it.
            listOf("cuti" to "Cuti", "izin" to "Izin", "sakit" to "Sakit").forEach { (value, label) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { type = value }
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = type == value,
                        onClick = { type = value },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = BluePrimary,
                            unselectedColor = TextMuted
                        )
                    )
                    Text(label, color = TextPrimary, style = MaterialTheme.typography.bodyLarge)
                }
            }
            Spacer(Modifier.height(16.dp))
            // When a new start date is later than the chosen end date, the end date is cleared.
            // The check is a plain String comparison, so it follows calendar order only if
            // DatePickerField produces fixed-width, year-first strings.
            DatePickerField(
                label = "Tanggal Mulai",
                value = startDate,
                onValueChange = {
                    startDate = it
                    // pastikan tanggal selesai tidak lebih awal dari tanggal mulai
                    if (endDate.isNotBlank() && endDate < it) endDate = ""
                },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(12.dp))
            // The minimum date is null until a start date is picked, so the end picker has no
            // lower bound before then.
            DatePickerField(
                label = "Tanggal Selesai",
                value = endDate,
                onValueChange = { endDate = it },
                modifier = Modifier.fillMaxWidth(),
                minDate = startDate.ifBlank { null }
            )
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = reason,
                onValueChange = { reason = it },
                label = { Text("Alasan") },
                modifier = Modifier.fillMaxWidth(),
                minLines = 3,
                shape = RoundedCornerShape(12.dp),
                colors = fieldColors
            )
            Spacer(Modifier.height(16.dp))
            // Only this label depends on type; the submit button's enabled check never looks at
            // the attachment.
            Text(
                if (type == "sakit") "Lampiran surat dokter" else "Lampiran (opsional)",
                color = BluePrimary,
                style = MaterialTheme.typography.labelLarge
            )
            Spacer(Modifier.height(8.dp))
            // The button shows as captured once attachmentUrl is non-null, meaning after an upload
            // has set it, not merely after a photo is taken.
            PhotoCaptureButton(
                label = "Ambil Foto Lampiran",
                captured = attachmentUrl != null,
                uploading = uploadingAttachment,
                folder = "leave",
                onCaptured = { viewModel.uploadAttachment(it) }
            )
            Spacer(Modifier.height(24.dp))
            // The type, dates and reason are passed directly, and the attachment is not passed
            // here. The button stays disabled while isLoading is true, which blocks double
            // submission, and until both dates and the reason are non-blank.
            Button(
                onClick = { viewModel.createLeave(type, startDate, endDate, reason) },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = startDate.isNotBlank() && endDate.isNotBlank() && reason.isNotBlank() && !isLoading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent)
            ) {
                // While loading, the spinner replaces the "Ajukan" label inside the same button.
                if (isLoading) CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = White,
                    strokeWidth = 2.dp
                )
                else Text("Ajukan", fontWeight = FontWeight.Bold)
            }
        }
    }
}
