/*
 * Shows the user's task list, switching between assigned tasks and self-created tasks. TaskScreen
 * collects TaskViewModel's task lists, loading flag and message, plus
 * CreateGateViewModel.canCreate, then picks one list from the tab and permission. Effects load the
 * created list when creation is allowed or a reload signal arrives, and show each view-model
 * message once. Assigned tasks render as cards whose chips send status changes back through
 * TaskViewModel.updateStatus. Created tasks render as read-only cards, and both card types share
 * statusMeta for labels and colours.
 */
package com.aldazo.sales.ui.task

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.Task
import com.aldazo.sales.ui.components.CreateGateViewModel
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.statusInfo
import com.aldazo.sales.ui.theme.statusSuccess
import com.aldazo.sales.ui.theme.statusWarning
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.ui.theme.textSecondary

/**
 * Grey fallback that statusMeta gives any status string other than the three it knows.
 */
private val StatusNeutral = Color(0xFF9AA0A6)

@Composable
fun TaskScreen(
    onBack: () -> Unit,
    onCreateTask: () -> Unit,
    // Sinyal untuk memuat ulang daftar tugas buatan; onReloadConsumed dipanggil setelahnya.
    reloadOnResume: Boolean = false,
    onReloadConsumed: () -> Unit = {},
    viewModel: TaskViewModel = hiltViewModel(),
    createGateViewModel: CreateGateViewModel = hiltViewModel()
) {
    // Each collectAsState subscribes to a view-model flow and recomposes the screen whenever it
    // emits, so the list shown always mirrors the latest flow values.
    val assignedTasks by viewModel.tasks.collectAsState()
    val createdTasks by viewModel.createdTasks.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val message by viewModel.message.collectAsState()
    val canCreate by createGateViewModel.canCreate.collectAsState()
    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Indeks tab aktif. 0 = "Tugas Saya", 1 = "Dibuat Saya" (hanya dipakai kalau user
    // boleh membuat tugas, karena TabRow-nya hanya tampil untuk peran itu).
    val selectedTab = remember { mutableIntStateOf(0) }
    // Both conditions are required: if canCreate is false while selectedTab still holds 1, this is
    // false and the assigned list is shown, since the TabRow is hidden and the user could not
    // switch back.
    val isCreatorTab = canCreate && selectedTab.intValue == 1

    // Keyed on message, so a new text restarts the effect. showSnackbar suspends until the
    // snackbar is dismissed, and only then is clearMessage called. The null it produces reruns the
    // effect, which then does nothing.
    LaunchedEffect(message) {
        message?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearMessage()
        }
    }

    // Muat tugas buatan begitu diketahui bahwa user memang boleh membuat tugas.
    LaunchedEffect(canCreate) {
        // Runs on first composition and on every change of canCreate. When it is false nothing is
        // loaded, so the "Dibuat Saya" list is only fetched for users allowed to create.
        if (canCreate) viewModel.loadCreatedTasks()
    }

    // Refresh lewat sinyal eksplisit: hanya daftar "Dibuat Saya" yang dimuat ulang.
    LaunchedEffect(reloadOnResume) {
        // The effect reruns only when the value changes. onReloadConsumed is expected to reset the
        // signal so that a later true counts as a new change.
        if (reloadOnResume) {
            viewModel.loadCreatedTasks()
            onReloadConsumed()
        }
    }

    Scaffold(
        topBar = {
            // Judul "Tugas" untuk yang boleh membuat tugas, "Tugas Saya" untuk lainnya.
            OrionTopBar(title = if (canCreate) "Tugas" else "Tugas Saya", onBack = onBack)
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            if (canCreate) {
                // Shown only when canCreate is true; the click is handed to the caller through
                // onCreateTask rather than handled here.
                ExtendedFloatingActionButton(
                    onClick = onCreateTask,
                    containerColor = accent, contentColor = bluePrimary,
                    text = { Text("Buat Tugas") },
                    icon = { Icon(Icons.Default.Add, null) }
                )
            }
        },
        containerColor = bgLight
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // TabRow hanya untuk peran yang bisa membuat tugas.
            if (canCreate)
                // Tab clicks only change selectedTab and load nothing; both lists are already held
                // by the view model and loaded by the effects above.
                TabRow(
                    selectedTabIndex = selectedTab.intValue,
                    containerColor = cardWhite,
                    contentColor = bluePrimary,
                    tabs = {
                        Tab(selected = selectedTab.intValue == 0, onClick = {
                            selectedTab.intValue = 0
                        }, text = { Text("Tugas Saya") })
                        Tab(selected = selectedTab.intValue == 1, onClick = {
                            selectedTab.intValue = 1
                        }, text = { Text("Dibuat Saya") })
                    })

            // Recomputed on every recomposition, so switching tabs swaps lists instantly without a
            // new request.
            val displayedTasks = if (isCreatorTab) createdTasks else assignedTasks

            when {
                // This branch must come before the empty check; otherwise an empty list would show
                // "no tasks" while data is still loading. When the list already has items, loading
                // continues with the old items shown and no spinner.
                isLoading && displayedTasks.isEmpty() ->
                    Box(
                        Modifier.fillMaxSize(),
                        Alignment.Center
                    ) { CircularProgressIndicator(color = bluePrimary) }
                // Reached only once loading has finished (or not started) and the chosen list is
                // still empty.
                displayedTasks.isEmpty() ->
                    Box(
                        Modifier.fillMaxSize(),
                        Alignment.Center
                    ) {
                        // The empty text depends on which list is shown, so an empty created list
                        // is not mistaken for having no assignments.
                        Text(
                            if (isCreatorTab) "Belum ada tugas yang kamu buat" else "Belum ada tugas",
                            color = textMuted
                        )
                    }
                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Leading 12dp spacer, added on top of the 12dp item spacing, keeps the
                        // first card off the tab row or top bar.
                        item { Spacer(Modifier.height(12.dp)) }
                        // The card type follows the tab, not the task: the same Task gets
                        // interactive chips on "Tugas Saya" and a read-only summary on "Dibuat
                        // Saya".
                        items(displayedTasks) { task ->
                            if (isCreatorTab) {
                                CreatedTaskCard(task = task)
                            } else {
                                AssignedTaskCard(task = task, viewModel = viewModel)
                            }
                        }
                        // Extra 80dp after the last card lets it scroll clear of the floating
                        // button, which the Scaffold draws over the content.
                        item { Spacer(Modifier.height(80.dp)) }
                    }
                }
            }
        }
    }
}

// Label dan warna untuk tiap status tugas.
private fun statusMeta(status: String): Pair<String, Color> = when (status) {
    "pending" -> "Pending" to statusWarning
    "on_progress" -> "Progress" to statusInfo
    "completed" -> "Selesai" to statusSuccess
    else -> status to StatusNeutral
}

/**
 * Draws one assigned task with three status chips in a fixed order. The chip matching task.status
 * is tinted with its colour at 12% alpha. Tapping any other chip calls updateStatus(task.id, s),
 * while tapping the current one does nothing. Because the highlight is derived from task.status,
 * it moves only when the view model supplies a Task with the new status; the card keeps no local
 * state. If task.status is an unknown value, no chip is highlighted and all three send an update.
 */
@Composable
internal fun AssignedTaskCard(task: Task, viewModel: TaskViewModel) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(cardWhite)
            .padding(16.dp)
    ) {
        Text(task.title, style = MaterialTheme.typography.titleMedium, color = textPrimary)
        Spacer(Modifier.height(4.dp))
        // Shown even when blank, unlike in CreatedTaskCard.
        Text(task.description, style = MaterialTheme.typography.bodyMedium, color = textSecondary)
        // Hanya ditampilkan kalau memang ada due date.
        if (task.dueDate != null) {
            Spacer(Modifier.height(4.dp))
            // Keeps only the text before the first "T", so a timestamp like "dateTtime" shows just
            // its date part. A value with no "T" is shown whole.
            Text("Due: ${task.dueDate?.substringBefore("T")}", style = MaterialTheme.typography.labelSmall, color = statusWarning)
        }
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf("pending", "on_progress", "completed").forEach { s ->
                val (label, color) = statusMeta(s)
                val selected = task.status == s
                AssistChip(onClick = { if (!selected) viewModel.updateStatus(task.id, s) }, label = { Text(label, style = MaterialTheme.typography.labelSmall) },
                    colors = AssistChipDefaults.assistChipColors(containerColor = if (selected) color.copy(alpha = 0.12f) else bgLight, labelColor = if (selected) color else textMuted),
                    border = AssistChipDefaults.assistChipBorder(enabled = true, borderColor = if (selected) color else bgLight))
            }
        }
    }
}

// Ringkasan read-only tanpa tombol aksi untuk tugas yang dibuat user.
@Composable
internal fun CreatedTaskCard(task: Task) {
    // Unknown statuses fall through to the raw status string in neutral grey, so the badge never
    // shows an empty label.
    val (statusLabel, statusColor) = statusMeta(task.status)
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(cardWhite)
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // weight(1f) gives the title all the width left after the badge, so long titles wrap
            // while the badge stays at the right edge.
            Text(task.title, style = MaterialTheme.typography.titleMedium, color = textPrimary, modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(statusColor.copy(alpha = 0.12f))
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) { Text(statusLabel, style = MaterialTheme.typography.labelSmall, color = statusColor, fontWeight = FontWeight.SemiBold) }
        }
        // Blank descriptions are skipped together with their spacer, so the gap stays consistent.
        if (task.description.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(task.description, style = MaterialTheme.typography.bodyMedium, color = textSecondary)
        }
        Spacer(Modifier.height(8.dp))
        // A blank assignee name shows as "-" rather than leaving the label dangling.
        Text("Untuk: ${task.assigneeName.ifBlank { "-" }}", style = MaterialTheme.typography.labelMedium, color = textMuted, fontWeight = FontWeight.Medium)
        if (task.dueDate != null) {
            Spacer(Modifier.height(2.dp))
            // Same date trimming as the assigned card: text before the first "T".
            Text("Due: ${task.dueDate?.substringBefore("T")}", style = MaterialTheme.typography.labelSmall, color = statusWarning)
        }
    }
}
