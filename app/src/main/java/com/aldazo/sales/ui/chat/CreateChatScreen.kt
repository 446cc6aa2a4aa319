package com.aldazo.sales.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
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
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.components.PickUserRow
import com.aldazo.sales.ui.instore.PresignViewModel
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.teal

/** Pilih user dari direktori: satu orang membuka DM, beberapa orang membuat grup bernama. */
@Composable
fun CreateChatScreen(
    onBack: () -> Unit,
    onChatCreated: (String) -> Unit,
    model: CreateChatViewModel = hiltViewModel(),
) {
    val users by model.users.collectAsState()
    val selected by model.selected.collectAsState()
    val loading by model.loading.collectAsState()
    val creating by model.creating.collectAsState()
    val error by model.error.collectAsState()
    val presignVm: PresignViewModel = hiltViewModel()
    var title by rememberSaveable { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    LaunchedEffect(error) { error?.let { snackbarHostState.showSnackbar(it); model.clearError() } }
    val group = selected.size > 1
    val listState = rememberLazyListState()
    // The group-name field comes in as the first item: bring it into view.
    LaunchedEffect(group) { if (group) listState.scrollToItem(0) }

    Scaffold(
        topBar = { OrionTopBar("Obrolan Baru", onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        bottomBar = {
            Box(Modifier.fillMaxWidth().background(cardWhite).padding(16.dp)) {
                Button(
                    onClick = { model.create(title.trim(), onChatCreated) },
                    enabled = selected.isNotEmpty() && (!group || title.isNotBlank()) && !creating,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = teal),
                ) {
                    if (creating) CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
                    else Text(if (group) "Buat Grup (${selected.size})" else "Mulai Obrolan", fontWeight = FontWeight.Bold)
                }
            }
        },
        containerColor = bgLight,
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), listState) {
            if (group) item {
                OutlinedTextField(title, { title = it }, label = { Text("Nama grup") }, singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(16.dp))
            }
            if (loading && users.isEmpty()) item {
                Box(Modifier.fillMaxWidth().padding(24.dp), Alignment.Center) { CircularProgressIndicator(color = bluePrimary) }
            }
            items(users, key = { it.id }) { user ->
                PickUserRow(user, user.id in selected, multiple = true, presign = { presignVm.resolve(it).orEmpty() }) { model.toggle(user.id) }
            }
        }
    }
}
