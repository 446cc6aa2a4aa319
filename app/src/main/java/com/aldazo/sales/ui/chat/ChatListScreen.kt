package com.aldazo.sales.ui.chat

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Group
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.ChatConversationDto
import com.aldazo.sales.ui.components.CreateGateViewModel
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.Teal
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.ui.theme.TextSecondary

/**
 * Conversation list with a gated "new chat" button and a bottom sheet of case groups. Tapping a
 * row opens the room by id, and tapping a case group opens that case by id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatListScreen(
    onBack: () -> Unit,
    onOpenChat: (String) -> Unit,
    onOpenCaseGroup: (String) -> Unit,
    onNewChat: () -> Unit,
    model: ChatListViewModel = hiltViewModel(),
    createGateModel: CreateGateViewModel = hiltViewModel()
) {
    val convs by model.convs.collectAsState()
    val loading by model.loading.collectAsState()
    val caseGroups by model.cases.collectAsState()
    val canCreate by createGateModel.canCreate.collectAsState()
    var showCases by remember { mutableStateOf(false) }
    // Reloaded each time the list comes back into view, so counts read in a room are current.
    LaunchedEffect(Unit) { model.load() }

    Scaffold(
        topBar = { OrionTopBar("Obrolan", onBack = onBack) },
        floatingActionButton = {
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(12.dp)) {
                if (canCreate) {
                    ExtendedFloatingActionButton(
                        text = { Text("Obrolan Baru") },
                        icon = { Icon(Icons.Default.Add, contentDescription = null) },
                        onClick = onNewChat, containerColor = Accent, contentColor = BluePrimary)
                }
                // The sheet opens right away without waiting for loadCases. It shows whatever
                // cases currently holds and recomposes when the flow updates.
                ExtendedFloatingActionButton(
                    text = { Text("Case Groups") },
                    icon = { Icon(Icons.Default.Group, contentDescription = null) },
                    onClick = { model.loadCases(); showCases = true },
                    containerColor = BluePrimary, contentColor = CardWhite
                )
            }
        },
        containerColor = BgLight
    ) { pad ->
        Box(Modifier.padding(pad).fillMaxSize()) {
            // The empty state is suppressed while loading so an in-flight fetch does not flash "no
            // chats". The LazyColumn is still drawn over it, empty.
            if (convs.isEmpty() && !loading) {
                Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(Icons.Default.Chat, null, Modifier.size(48.dp), tint = TextMuted)
                    Spacer(Modifier.height(8.dp)); Text("Belum ada obrolan", color = TextSecondary)
                }
            }
            LazyColumn(Modifier.fillMaxSize()) {
                // Rows are keyed by id so item state and scroll position follow a conversation
                // when the list reorders. LazyColumn throws if two conversations share an id.
                items(convs, key = { it.id }) { conv -> ConversationRow(conv) { onOpenChat(conv.id) } }
            }
        }
    }

    if (showCases) {
        ModalBottomSheet(onDismissRequest = { showCases = false }, containerColor = CardWhite) {
            Text("Case Group tersedia", Modifier.padding(16.dp), color = TextPrimary, fontWeight = FontWeight.SemiBold)
            // This message also shows while loadCases is still in flight, because the sheet is
            // open before any result arrives.
            if (caseGroups.isEmpty()) Text("Tidak ada case group untuk digabung", Modifier.padding(16.dp), color = TextSecondary)
            else LazyColumn(Modifier.heightIn(max = 420.dp)) {
                // Keys must be unique here too. The headline falls back to "#" plus caseRef when
                // the title is blank, and to a bare "#" if caseRef is null. A tap closes the sheet
                // before navigating.
                items(caseGroups, key = { it.id }) { c ->
                    ListItem(
                        leadingContent = { Icon(Icons.Default.Group, null, tint = BluePrimary) },
                        headlineContent = { Text(c.title.ifBlank { "#${c.caseRef.orEmpty()}" }, color = TextPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                        supportingContent = c.lastMessage?.let { m -> { Text(com.aldazo.sales.ui.chat.msgPreview(m), color = TextSecondary, maxLines = 1) } },
                        modifier = Modifier.clickable { showCases = false; onOpenCaseGroup(c.id) }
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

@Composable
fun ConversationRow(c: ChatConversationDto, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // Only type "case_group" gets the group icon on BluePrimary. Any other type gets the chat
        // icon on Teal.
        Avatar(if (c.type == "case_group") Icons.Default.Group else Icons.Default.Chat,
            if (c.type == "case_group") BluePrimary else Teal)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weighted title takes the leftover width, so the timestamp always keeps its
                // space and the title is ellipsized instead.
                Text(c.title.ifBlank { "Obrolan" }, Modifier.weight(1f), color = TextPrimary,
                    fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(chatTime(c.lastMessageAt), color = TextMuted, style = MaterialTheme.typography.labelSmall)
            }
            Spacer(Modifier.height(2.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The preview falls back in this order: last message preview, then "#caseRef",
                // then a dash.
                Text(c.lastMessage?.let { msgPreview(it) } ?: (c.caseRef?.let { "#$it" } ?: "—"),
                    Modifier.weight(1f), color = TextSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall)
                // The badge is hidden for a count of zero or below.
                if (c.unreadCount > 0) {
                    Box(Modifier.padding(start = 8.dp).clip(CircleShape).background(Teal)
                        .padding(horizontal = 7.dp, vertical = 1.dp)) {
                        Text("${c.unreadCount}", color = CardWhite, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
}

/**
 * The icon is a 42dp circle with a 22dp white icon centred inside it.
 */
@Composable
private fun Avatar(icon: ImageVector, bg: Color) {
    Box(Modifier.size(42.dp).clip(CircleShape).background(bg), contentAlignment = Alignment.Center) {
        Icon(icon, null, Modifier.size(22.dp), tint = CardWhite)
    }
}
