package com.aldazo.sales.ui.access

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.OnAccent
import com.aldazo.sales.ui.theme.StatusError
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary

/** Permintaan akses manual leads SPG yang menunggu keputusan manager: setujui atau tolak. */
@Composable
fun AccessApprovalScreen(onBack: () -> Unit, viewModel: AccessApprovalViewModel = hiltViewModel()) {
    val requests by viewModel.requests.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val message by viewModel.message.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    LaunchedEffect(Unit) { viewModel.load() }
    LaunchedEffect(message) { message?.let { snackbar.showSnackbar(it); viewModel.clearMessage() } }

    Scaffold(
        topBar = { OrionTopBar("Approval Manual Leads SPG", onBack) },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = BgLight,
    ) { pad ->
        Box(Modifier.fillMaxSize().padding(pad)) {
            when {
                loading && requests.isEmpty() -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                requests.isEmpty() -> Text("Tidak ada permintaan akses.", color = TextMuted, modifier = Modifier.align(Alignment.Center))
                else -> LazyColumn(
                    Modifier.fillMaxSize().padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(requests, key = { it.id }) { r ->
                        Column(
                            Modifier.fillMaxWidth().padding(top = 4.dp).clip(RoundedCornerShape(12.dp)).background(CardWhite).padding(14.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            Text(r.salesName.ifBlank { r.salesId }, color = TextPrimary, fontWeight = FontWeight.SemiBold)
                            Text(
                                "${r.feature.replace('_', ' ')} • ${r.requestDate.ifBlank { r.createdAt }} • ${r.status}",
                                color = TextMuted, style = MaterialTheme.typography.bodySmall,
                            )
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                OutlinedButton({ viewModel.reject(r.id) }, Modifier.weight(1f)) { Text("Tolak", color = StatusError) }
                                Button(
                                    { viewModel.approve(r.id) }, Modifier.weight(1f),
                                    colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent),
                                ) { Text("Setujui") }
                            }
                        }
                    }
                }
            }
        }
    }
}
