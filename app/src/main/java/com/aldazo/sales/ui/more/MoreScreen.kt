/*
 * Builds the "Lainnya" menu screen, with a gradient top bar above a scrollable column of tappable
 * rows, each drawn by MoreItem. MoreScreen reads the current user from MoreViewModel and derives
 * role flags that decide which rows are shown. Tapping a row passes a fixed route string to
 * onNavigate. The logout row instead calls onBeginLogout, and the screen performs no navigation
 * itself. MoreItem is a stateless row that only renders and forwards its click.
 */
package com.aldazo.sales.ui.more

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.EventRepeat
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BlueDark
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.Orange
import com.aldazo.sales.ui.theme.StatusError
import com.aldazo.sales.ui.theme.StatusSuccess
import com.aldazo.sales.ui.theme.Teal
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.ui.theme.White
import com.aldazo.sales.util.Roles

/**
 * Role flags are recomputed on every recomposition from the collected user, so rows appear or
 * disappear as soon as the user value changes. When showBack is false the back arrow is not drawn
 * and onBack is never called from here.
 */
@Composable
fun MoreScreen(onNavigate: (String) -> Unit, onBeginLogout: () -> Unit, onBack: () -> Unit = {}, showBack: Boolean = true) {
    val vm: MoreViewModel = hiltViewModel()
    // Until the first emission the user is null. With a null user, isTenantAdmin and isManager are
    // both false, so the billing and approval rows stay hidden while loading.
    val user by vm.user.collectAsState(initial = null)
    val isTenantAdmin = user?.roleName == "tenant_admin"
    // Manager access is an exact string match against three role names. For example, roleName
    // "tenant_admin" sets both this and isTenantAdmin, while "manager" shows the approval row but
    // not billing.
    val isManager = user?.roleName in listOf("manager", "tenant_admin", "super_admin")
    // Office status is left to Roles rather than matched here. It only hides the make-up visit and
    // visit recommendation rows.
    val isOffice = Roles.isOffice(user?.roleName)

    Scaffold(containerColor = BgLight, topBar = {
        // Header bergradien biru
        Row(Modifier.fillMaxWidth()
            .background(androidx.compose.ui.graphics.Brush.horizontalGradient(listOf(BluePrimary, BlueDark)))
            .statusBarsPadding().padding(horizontal = 8.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // The arrow has a null content description, so accessibility services get no label for
            // it.
            if (showBack) IconButton(onClick = onBack) { Icon(androidx.compose.material.icons.Icons.Default.ArrowBack, null, tint = White) }
            Text("Lainnya", color = White, style = MaterialTheme.typography.titleLarge, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold, modifier = Modifier.padding(start = 4.dp))
        }
    }) { padding ->
        val s = rememberScrollState()
        // Scaffold padding is applied before verticalScroll, so the scrolling area starts below
        // the top bar instead of sliding under it.
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(s)) {
            Column(Modifier.padding(16.dp)) {
                // Row order here is the on-screen order. Each route string is handed to onNavigate
                // unchanged, and the host decides what it opens.
                MoreItem("Cuti", Icons.Default.CalendarMonth, Teal) { onNavigate("leave") }
                MoreItem("Tugas", Icons.Default.Assignment, StatusSuccess) { onNavigate("task") }
                // Kunjungan Susulan — tidak ditampilkan untuk role office.
                if (!isOffice) MoreItem("Kunjungan Susulan", Icons.Default.EventRepeat, Teal) { onNavigate("makeup") }
                if (isManager) MoreItem("Approval Manual Leads SPG", Icons.Default.LockOpen, Orange) { onNavigate("access_approval") }
                // Rekomendasi Kunjungan — tidak ditampilkan untuk role office.
                if (!isOffice) MoreItem("Rekomendasi Kunjungan", Icons.Default.Storefront, BluePrimary) { onNavigate("next_best_store") }
                MoreItem("Dokumen", Icons.Default.Description, Orange) { onNavigate("documents") }
                MoreItem("Notifikasi", Icons.Default.Notifications, BluePrimary) { onNavigate("notifications") }
                MoreItem("Profil & Akun", Icons.Default.Person, Teal) { onNavigate("profile") }
                MoreItem("Kartu Identitas Digital", Icons.Default.Badge, BluePrimary) { onNavigate("id_card") }
                // Billing & Langganan — tenant_admin only
                if (isTenantAdmin) MoreItem("Langganan & Billing", Icons.Default.CreditCard, Teal) { onNavigate("billing") }
                MoreItem("Ubah Password", Icons.Default.Lock, BluePrimary) { onNavigate("change_password") }
                MoreItem("Ubah Bahasa", Icons.Default.Language, Teal) { onNavigate("change_language") }
                MoreItem("Tema", Icons.Default.DarkMode, BluePrimary) { onNavigate("change_theme") }
                MoreItem("Registrasi Wajah", Icons.Default.Face, Orange) { onNavigate("face_registration") }
                // The extra gap sets the logout row apart from the navigation rows above it.
                Spacer(Modifier.height(8.dp))
                // Logout goes through onBeginLogout rather than a route.
                MoreItem("Logout", Icons.Default.Logout, StatusError) { onBeginLogout() }
                // The bottom spacer keeps the last row clear of the screen edge when scrolled to
                // the end.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Draws one menu row: a tinted icon badge, the title and a trailing chevron, with the whole card
 * clickable.
 */
@Composable
internal fun MoreItem(title: String, icon: ImageVector, tint: androidx.compose.ui.graphics.Color, onClick: () -> Unit) {
    // Modifier order matters here. Clip comes before background so the card is rounded, and
    // clickable follows both so the ripple is clipped to the card. The outer 4 dp vertical padding
    // lies outside the tap area, while the inner 16 dp padding lies inside it.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp)).background(CardWhite)
            .clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge background is the tint at 12% alpha, so the full-tint icon stands out against
        // a pale version of the same color.
        Box(Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(tint.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center) {
            // The title doubles as the icon's content description.
            Icon(icon, title, Modifier.size(22.dp), tint = tint)
        }
        Spacer(Modifier.width(14.dp))
        Text(title, color = TextPrimary, style = MaterialTheme.typography.bodyLarge)
        // A weighted spacer takes all remaining width, pushing the chevron to the right edge
        // whatever the title length.
        Spacer(Modifier.weight(1f))
        Icon(Icons.Default.ChevronRight, null, tint = TextMuted)
    }
}
