/*
 * Builds the home screen from the flows of four view models: the user and tenant, today's
 * attendance and its gate, work hours, features, recent days, and three badge counts. The menu is
 * rebuilt as a list on each composition. Which entries appear depends on the role, the tenant
 * feature names and, for Kunjungan, the attendance gate. The menu is laid out in rows of four. The
 * helpers below draw the badged icons, the time boxes, the hints and the tiles.
 */
package com.aldazo.sales.ui.home

import android.widget.Toast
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.AddBusiness
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.aldazo.sales.ui.attendance.AttendanceDayCard
import com.aldazo.sales.ui.navigation.Routes
import com.aldazo.sales.ui.notifications.NotificationsViewModel
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BlueDark
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.OnAccent
import com.aldazo.sales.ui.theme.Orange
import com.aldazo.sales.ui.theme.StatusError
import com.aldazo.sales.ui.theme.StatusSuccess
import com.aldazo.sales.ui.theme.Teal
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.util.Roles
import com.aldazo.sales.util.roleLabel
import java.time.LocalDate
import java.time.ZoneId

/**
 * A badge of 0 draws no badge on the tile. onClick runs when the whole tile is tapped.
 */
private class HomeMenu(val label: String, val icon: ImageVector, val tint: Color, val badge: Int = 0, val onClick: () -> Unit)

/**
 * Beranda: greeting with the notification and chat badges, today's attendance with the way to
 * check in/out, the menu to the other routes and the last attendance days.
 */
@Composable
fun HomeScreen(
    onNavigate: (String) -> Unit,
    onLogout: () -> Unit,
    model: HomeViewModel = hiltViewModel(),
    taskBadge: TaskBadgeViewModel = hiltViewModel(),
    chatBadge: ChatBadgeViewModel = hiltViewModel(),
    notifModel: NotificationsViewModel = hiltViewModel(),
) {
    val ctx = LocalContext.current
    /**
     * Starts as null, so the greeting shows "Halo, " with an empty name until the user arrives.
     */
    val user by model.user.collectAsState(initial = null)
    val tenant by model.tenantSlug.collectAsState(initial = null)
    /**
     * These are StateFlows, so they are read without an initial value.
     */
    val today by model.attendanceToday.collectAsState()
    val gate by model.attendanceGate.collectAsState()
    val hours by model.workHours.collectAsState()
    val features by model.features.collectAsState()
    val recent by model.recentAttendance.collectAsState()
    val tasks by taskBadge.pending.collectAsState()
    val chats by chatBadge.unread.collectAsState()
    val notifs by notifModel.unreadCount.collectAsState()
    // Badges and the recent days are reloaded each time Home comes back into view.
    LifecycleResumeEffect(Unit) {
        taskBadge.refresh()
        chatBadge.refresh()
        model.loadRecentAttendance()
        // LifecycleResumeEffect needs this block. Nothing is held that must be released on pause.
        onPauseOrDispose { }
    }
    /**
     * The field-only entries (Kunjungan, Performa, Coverage, Outlet Baru) appear only when
     * Roles.isOffice returns false for the role name.
     */
    val isFieldRole = !Roles.isOffice(user?.roleName)
    /**
     * List order is grid order: entries fill rows of four from left to right, and optional entries
     * shift every later tile.
     */
    val menu = buildList {
        if (isFieldRole) {
            add(HomeMenu("Kunjungan", Icons.Default.Storefront, BluePrimary) {
                // gate is read when the tile is tapped. With no check-in and settings still
                // loading, the tile is locked even if the tenant does not require attendance. It
                // then shows a toast instead of navigating.
                if (gate.locked) Toast.makeText(ctx, "Absen dulu untuk membuka Kunjungan", Toast.LENGTH_SHORT).show()
                else onNavigate(Routes.VISIT)
            })
            add(HomeMenu("Performa", Icons.Default.BarChart, Teal) { onNavigate(Routes.PERFORMANCE) })
            add(HomeMenu("Coverage", Icons.Default.Map, Orange) { onNavigate(Routes.COVERAGE) })
            // Shown only when the tenant's feature list contains this exact name.
            if ("new_outlet_by_sales" in features) add(HomeMenu("Outlet Baru", Icons.Default.AddBusiness, StatusSuccess) { onNavigate(Routes.NEW_OUTLET) })
        }
        // tasks is the pending count from TaskBadgeViewModel, drawn as the tile badge.
        add(HomeMenu("Tugas", Icons.Default.Assignment, StatusSuccess, tasks) { onNavigate(Routes.TASK) })
        // The chat tile exists only with the "chat" feature. Its badge is the unread total from
        // ChatBadgeViewModel.
        if ("chat" in features) add(HomeMenu("Obrolan", Icons.AutoMirrored.Filled.Chat, BluePrimary, chats) { onNavigate(Routes.CHAT) })
        add(HomeMenu("Cuti", Icons.Default.CalendarMonth, Teal) { onNavigate(Routes.LEAVE) })
        add(HomeMenu("Riwayat Absen", Icons.Default.History, Orange) { onNavigate(Routes.ATTENDANCE_HISTORY) })
        add(HomeMenu("Lainnya", Icons.Default.MoreHoriz, TextMuted) { onNavigate(Routes.MORE) })
    }

    /**
     * The whole page, header included, scrolls as one column.
     */
    Column(Modifier.fillMaxSize().background(BgLight).verticalScroll(rememberScrollState())) {
        Column(
            Modifier.fillMaxWidth().background(Brush.linearGradient(listOf(BluePrimary, BlueDark)))
                .statusBarsPadding().padding(16.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text("Halo, ${user?.name ?: ""}", color = Color.White, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    // A null role label or tenant is dropped before joining. Both present gives
                    // "label · tenant", one gives just that value, and neither gives an empty
                    // line.
                    Text(
                        listOfNotNull(roleLabel(user?.roleName), tenant).joinToString(" · "),
                        color = Color.White.copy(alpha = 0.8f), style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The notification badge count comes from NotificationsViewModel.unreadCount.
                BadgeIcon(Icons.Default.Notifications, "Notifikasi", notifs) { onNavigate(Routes.NOTIFICATIONS) }
                IconButton(onClick = onLogout) { Icon(Icons.AutoMirrored.Filled.Logout, "Logout", tint = Color.White) }
            }
            Spacer(Modifier.height(16.dp))
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(CardWhite).padding(16.dp)) {
                Text("Absensi Hari Ini", color = TextPrimary, fontWeight = FontWeight.SemiBold)
                Text("Jam kerja ${hours.workStart} - ${hours.workEnd}", color = TextMuted, style = MaterialTheme.typography.bodySmall)
                Row(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
                    // isLate is nullable, so it is compared with true. Both null (no check-in) and
                    // false show no "Terlambat" note.
                    TimeBox("Masuk", today.checkInTime, if (today.isLate == true) "Terlambat" else null, Modifier.weight(1f))
                    TimeBox("Pulang", today.checkOutTime, null, Modifier.weight(1f))
                }
                // Shown only when the lock comes from the tenant policy. While the lock comes only
                // from settings not yet loaded, the tile is locked but no hint appears.
                if (gate.locked && gate.requiredForVisit) Hint("Absen masuk dulu untuk membuka Kunjungan")
                if (gate.faceRequired) Hint("Absensi wajib foto wajah")
                Button(
                    onClick = { onNavigate(Routes.ATTENDANCE) },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent),
                ) {
                    Text(
                        when {
                            // The first matching case wins. No check-in gives "Absen Masuk",
                            // check-in without check-out gives "Absen Pulang", and both give
                            // "Lihat Absensi". The button opens the same route in every case.
                            !today.hasCheckedIn -> "Absen Masuk"
                            !today.hasCheckedOut -> "Absen Pulang"
                            else -> "Lihat Absensi"
                        },
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // With 9 entries the rows hold 4, 4 and 1 tiles.
            menu.chunked(4).forEach { row ->
                Row(Modifier.fillMaxWidth()) {
                    row.forEach { MenuTile(it, Modifier.weight(1f)) }
                    // Pads a short row with weighted spacers, so every tile keeps a quarter of the
                    // width. A row of 1 gets 3 spacers.
                    repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
            if (recent.isNotEmpty()) {
                Text("Absensi Terakhir", color = TextPrimary, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 8.dp))
                // The date is taken in Asia/Jakarta in ISO form (yyyy-MM-dd) and compared as a
                // string with each day's date field to mark today's card.
                val todayStr = LocalDate.now(ZoneId.of("Asia/Jakarta")).toString()
                recent.forEach { AttendanceDayCard(it, it.date == todayStr) }
            }
        }
    }
}

@Composable
private fun BadgeIcon(icon: ImageVector, label: String, count: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // A count of 0 or less draws no badge, and anything above 99 shows "99+".
        BadgedBox(badge = { if (count > 0) Badge { Text(if (count > 99) "99+" else "$count") } }) {
            Icon(icon, label, tint = Color.White)
        }
    }
}

@Composable
private fun TimeBox(label: String, time: String, note: String?, modifier: Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = TextMuted, style = MaterialTheme.typography.labelMedium)
        Text(time, color = TextPrimary, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        // The note line is drawn only when a note is given. The check-out box always passes null.
        if (note != null) Text(note, color = StatusError, style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
private fun Hint(text: String) = Text(text, color = Orange, style = MaterialTheme.typography.bodySmall)

@Composable
private fun MenuTile(item: HomeMenu, modifier: Modifier) {
    // clip comes before clickable, so the tap area and ripple follow the rounded corners.
    Column(
        modifier.clip(RoundedCornerShape(12.dp)).clickable(onClick = item.onClick).padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Unlike BadgeIcon, the tile badge shows the full number with no "99+" cap.
        BadgedBox(badge = { if (item.badge > 0) Badge { Text("${item.badge}") } }) {
            Box(
                Modifier.size(48.dp).clip(RoundedCornerShape(14.dp)).background(item.tint.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center,
            ) { Icon(item.icon, item.label, tint = item.tint) }
        }
        Text(item.label, color = TextPrimary, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(top = 6.dp))
    }
}
