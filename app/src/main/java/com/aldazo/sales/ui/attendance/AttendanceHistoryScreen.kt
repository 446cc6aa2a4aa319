package com.aldazo.sales.ui.attendance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.TextMuted
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Route attendance_history: this month's summary, then each day, newest first. */
@Composable
fun AttendanceHistoryScreen(onBack: () -> Unit, model: AttendanceHistoryViewModel = hiltViewModel()) {
    val daysState = model.days.collectAsState()
    val loading = model.loading.collectAsState().value
    val now = LocalDate.now(ZoneId.of("Asia/Jakarta"))
    val monthTitle = now.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale("id", "ID")))
    val days = daysState.value.sortedByDescending { it.date }
    Scaffold(containerColor = BgLight, topBar = {
        OrionTopBar("Riwayat Absensi", onBack) {
            IconButton(onClick = { model.load() }) { Icon(Icons.Default.Refresh, "Muat ulang") }
        }
    }) { pad ->
        Box(Modifier.fillMaxSize().padding(pad)) {
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                item { with(MonthSummaryItem(monthTitle, daysState)) { Content() } }
                items(days.size, key = { days[it].date }) { i -> with(DayItemContent(days, now.toString())) { Content(i) } }
            }
            if (loading) CircularProgressIndicator(Modifier.align(Alignment.Center))
            else if (days.isEmpty()) Text("Belum ada absensi bulan ini", Modifier.align(Alignment.Center), color = TextMuted)
        }
    }
}
