/*
 * Renders the notifications list from three state flows exposed by the view model, showing either
 * a spinner, an error with retry, an empty placeholder or a lazy list of cards. Tapping a card
 * marks it read if it is still unread, then turns its type string into a route and passes it to
 * onNavigate when one matches. The "mark all read" button sits above whichever of these is shown
 * whenever any notification is unread, so it can appear beside the spinner or error. Card icons
 * and tints match the type string exactly, while routing matches prefixes.
 */
package com.aldazo.sales.ui.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.Notification
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePale
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.StatusError
import com.aldazo.sales.ui.theme.StatusSuccess
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.ui.theme.TextSecondary

@Composable
fun NotificationsScreen(
    onBack: () -> Unit,
    onNavigate: (String) -> Unit = {},
    model: NotificationsViewModel = hiltViewModel(),
) {
    // collectAsState makes each delegated value recompose the screen whenever its flow emits.
    val notifications by model.notifications.collectAsState()
    val isLoading by model.isLoading.collectAsState()
    val error by model.error.collectAsState()

    Scaffold(
        topBar = {
            OrionTopBar(
                title = "Notifikasi",
                onBack = onBack,
            )
        },
        containerColor = BgLight,
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // This check sits outside the when below, so it also applies while loading or showing
            // an error if the list still holds unread items.
            if (notifications.any { !it.read }) {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.End,
                ) {
                    TextButton(onClick = model::markAllRead) { Text("Tandai semua dibaca") }
                }
            }
            when {
                // Branch order sets priority: loading hides everything else, and an error hides
                // both the empty state and any list already held.
                isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = BluePrimary)
                }
                error != null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // A delegated property cannot be smart-cast after the null check above, so
                        // the elvis supplies the non-null String that Text needs.
                        Text(error ?: "", color = TextMuted)
                        Spacer(Modifier.height(8.dp))
                        // Retry only calls load; this screen does not clear the error itself, so
                        // leaving the error branch depends on the flows changing.
                        TextButton(onClick = { model.load() }) { Text("Coba lagi") }
                    }
                }
                // This branch is reached only when not loading and no error is set.
                notifications.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            Icons.Default.NotificationsNone,
                            contentDescription = null,
                            modifier = Modifier.size(64.dp),
                            tint = TextMuted,
                        )
                        Spacer(Modifier.height(16.dp))
                        Text("Belum ada notifikasi", color = TextMuted, style = MaterialTheme.typography.bodyLarge)
                    }
                }
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Items have no key, so rows are tracked by position. On tap, markRead is
                    // skipped for cards already read, but navigation runs either way; a null route
                    // means the tap only marks the card read.
                    items(notifications) { n ->
                        NotificationCard(
                            notification = n,
                            onClick = {
                                if (!n.read) model.markRead(n.id)
                                routeForNotification(n.type)?.let(onNavigate)
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Conditions are tried in order. "leave_approved" gives "leave" and "task_assigned" gives "task",
 * while "access_request" must match exactly, so "access_approved" gives null and opens nothing.
 */
internal fun routeForNotification(type: String): String? = when {
    type.startsWith("leave") -> "leave"
    type.startsWith("task") -> "task"
    type == "access_request" -> "access_approval"
    else -> null
}

/**
 * Exact matching means a type that routes by prefix can still get the default bell, for example
 * "leave_request".
 */
private fun iconFor(type: String): ImageVector = when (type) {
    "access_request" -> Icons.Default.Lock
    "access_approved", "leave_approved" -> Icons.Default.CheckCircle
    "access_rejected", "leave_rejected" -> Icons.Default.Cancel
    "task_assigned" -> Icons.Default.Assignment
    else -> Icons.Default.Notifications
}

/**
 * Only approved and rejected types get success or error colours; every other type, including
 * unknown ones, uses the primary blue.
 */
private fun tintFor(type: String): Color = when (type) {
    "access_approved", "leave_approved" -> StatusSuccess
    "access_rejected", "leave_rejected" -> StatusError
    else -> BluePrimary
}

@Composable
private fun NotificationCard(
    notification: Notification,
    onClick: () -> Unit,
) {
    // Unread cards get the pale blue background, and the title below switches to bold by the same
    // flag.
    val unreadBg = if (notification.read) CardWhite else BluePale
    // clip comes before background so the fill follows the rounded corners, and clickable comes
    // before padding so the padded area also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(unreadBg)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge uses the same tint as the icon at 15% alpha, so the circle is a faint version
        // of the icon colour.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(tintFor(notification.type).copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = iconFor(notification.type),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = tintFor(notification.type),
            )
        }
        Spacer(Modifier.size(12.dp))
        Column(Modifier.fillMaxWidth()) {
            Text(
                notification.title,
                color = TextPrimary,
                fontWeight = if (notification.read) FontWeight.Normal else FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge,
            )
            // A message that is empty or only whitespace is left out, so no blank line is shown.
            if (notification.message.isNotBlank()) {
                Text(
                    notification.message,
                    color = TextSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The timestamp is shown only when present and not blank. take(16) keeps
            // "yyyy-MM-ddTHH:mm" from an ISO-style value and dropping the T gives "yyyy-MM-dd
            // HH:mm", so seconds and any zone part are cut off; shorter strings are kept whole.
            notification.createdAt?.takeIf { it.isNotBlank() }?.let { ts ->
                Spacer(Modifier.height(2.dp))
                Text(
                    ts.take(16).replace("T", " "),
                    color = TextMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
