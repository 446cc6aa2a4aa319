/*
 * Form for creating a task. Title, description and due date live in saveable local state, while
 * the assignee list, the chosen user, the loading and creating flags and the error live in
 * CreateTaskViewModel. CreateGateViewModel decides access: without it, the body shows a message
 * and no bottom button is drawn. Submitting passes the trimmed title and description, the due date
 * and onTaskCreated to viewModel.create, and each error appears in a snackbar before it is
 * cleared.
 */
package com.aldazo.sales.ui.task

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.components.CreateGateViewModel
import com.aldazo.sales.ui.components.DatePickerField
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.components.PickUserRow
import com.aldazo.sales.ui.instore.PresignViewModel
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textSecondary

/** Buat tugas baru untuk seorang user dari direktori; hanya untuk role pembuat (CreateGate). */
@Composable
fun CreateTaskScreen(
    onBack: () -> Unit,
    onTaskCreated: () -> Unit,
    viewModel: CreateTaskViewModel = hiltViewModel(),
    createGateViewModel: CreateGateViewModel = hiltViewModel(),
) {
    val canCreate by createGateViewModel.canCreate.collectAsState()
    val users by viewModel.users.collectAsState()
    val selected by viewModel.selected.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val creating by viewModel.creating.collectAsState()
    val error by viewModel.error.collectAsState()
    val presignVm: PresignViewModel = hiltViewModel()
    // rememberSaveable keeps the typed fields across configuration changes and process recreation.
    // The selected assignee lives in the view model instead.
    var title by rememberSaveable { mutableStateOf("") }
    var description by rememberSaveable { mutableStateOf("") }
    // Starts empty and goes to create unchanged. The button's enabled check ignores it, so a task
    // can be submitted with no due date.
    var dueDate by rememberSaveable { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on error, so each new value restarts the effect. showSnackbar suspends until the
    // snackbar is dismissed or times out, so clearError runs only after the message has been
    // shown. If error changes in the meantime, the effect restarts and the earlier clearError call
    // never happens.
    LaunchedEffect(error) { error?.let { snackbarHostState.showSnackbar(it); viewModel.clearError() } }

    Scaffold(
        topBar = { OrionTopBar("Buat Tugas", onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        bottomBar = {
            if (canCreate) Box(Modifier.fillMaxWidth().background(cardWhite).padding(16.dp)) {
                Button(
                    onClick = { viewModel.create(title.trim(), description.trim(), dueDate, onTaskCreated) },
                    enabled = canCreate && title.isNotBlank() && selected != null && !creating,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = onAccent),
                ) {
                    if (creating) CircularProgressIndicator(Modifier.size(24.dp), color = onAccent, strokeWidth = 2.dp)
                    else Text("Buat Tugas", fontWeight = FontWeight.Bold)
                }
            }
        },
        containerColor = bgLight,
    ) { padding ->
        if (!canCreate) {
            Box(Modifier.fillMaxSize().padding(padding), Alignment.Center) { Text("Kamu tidak punya akses membuat tugas", color = textMuted) }
            // Returning early skips the list entirely, so no users are rendered without access.
            return@Scaffold
        }
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            item {
                Column(Modifier.padding(20.dp)) {
                    OutlinedTextField(title, { title = it }, label = { Text("Judul") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    Spacer(Modifier.height(12.dp))
                    OutlinedTextField(description, { description = it }, label = { Text("Deskripsi") }, minLines = 3, modifier = Modifier.fillMaxWidth())
                    Spacer(Modifier.height(12.dp))
                    DatePickerField("Tenggat", dueDate, { dueDate = it }, Modifier.fillMaxWidth())
                    Spacer(Modifier.height(16.dp))
                    Text("Ditugaskan ke", color = textSecondary, style = MaterialTheme.typography.labelLarge)
                }
            }
            // The spinner shows only while the first load has produced no users. Once rows exist,
            // a later load keeps showing them without the spinner.
            if (loading && users.isEmpty()) item {
                Box(Modifier.fillMaxWidth().padding(24.dp), Alignment.Center) { CircularProgressIndicator(color = bluePrimary) }
            }
            // Rows are keyed by user id, so ids must be unique: a duplicate key makes LazyColumn
            // throw.
            items(users, key = { it.id }) { user ->
                PickUserRow(user, selected == user.id, multiple = false, presign = { presignVm.resolve(it).orEmpty() }) { viewModel.select(user.id) }
            }
        }
    }
}
