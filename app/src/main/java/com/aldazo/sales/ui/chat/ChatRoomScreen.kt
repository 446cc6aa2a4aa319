/*
 * Renders one chat room from the state flows of ChatRoomViewModel: a message list, a typing line,
 * and either a composer or a join prompt. Images picked from the device are handed to
 * uploadPickedImage on the IO dispatcher. A single photo-model state is shared with every message
 * item; any item can set it, and a non-null value opens the full-screen PhotoViewer. Group rooms
 * also get a header strip and a participants sheet. imageToCache copies a picked image into a
 * compressed JPEG in the cache directory.
 */
package com.aldazo.sales.ui.chat

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.aldazo.sales.data.model.ChatConversationDetailDto
import com.aldazo.sales.data.model.ChatMessageUi
import com.aldazo.sales.data.model.SendStatus
import com.aldazo.sales.ui.components.Avatar
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.instore.PresignViewModel
import com.aldazo.sales.ui.theme.*
import com.aldazo.sales.util.ImageCompress
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads detail, messages, paging and typing state from the view model and rebuilds whenever any of
 * them emits.
 */
@Composable
fun ChatRoomScreen(onBack: () -> Unit, model: ChatRoomViewModel = hiltViewModel()) {
    // Resolves stored photo keys into loadable URLs for avatars and the participants sheet.
    val presignVm: PresignViewModel = hiltViewModel()
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val detail by model.detail.collectAsState()
    val messages by model.messages.collectAsState()
    val hasMore by model.hasMore.collectAsState()
    val typingName by model.typingName.collectAsState()
    // This is false while detail is still null, so group-only UI stays hidden until the room
    // detail loads.
    val isGroup = detail?.type == "case_group"
    val listState = rememberLazyListState()
    val input = remember { mutableStateOf("") }
    // The state object is passed to each message item so the item can open the viewer by writing
    // to it; the delegate below reads and writes the same state.
    val photoModelState = remember { mutableStateOf<Any?>(null) }
    var photoModel by photoModelState
    var showParticipants by remember { mutableStateOf(false) }

    // User id -> photo key, rebuilt whenever the room detail changes.
    val photoByUser = remember(detail) { detail?.participants?.associate { it.userId to it.photo.orEmpty() } ?: emptyMap() }

    // A null uri means the picker was cancelled, and nothing is uploaded; the upload runs on IO
    // because it reads the picked content.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch(Dispatchers.IO) { uploadPickedImage(ctx, uri, model) }
    }
    // Auto-scroll to the newest message as new ones land.
    LaunchedEffect(messages.size) { if (messages.isNotEmpty()) listState.animateScrollToItem(messages.size - 1 + if (hasMore) 1 else 0) }

    // A plain local copy of the delegated detail, so the null checks below can smart-cast it.
    val dto = detail
    // Group rooms get a participants action in the top bar.
    val groupActions: (@Composable RowScope.() -> Unit)? = if (isGroup) {
        { IconButton(onClick = { showParticipants = true }) { Icon(Icons.Default.Groups, contentDescription = null) } }
    } else null
    // The title falls back to "Obrolan" until the room detail arrives.
    Scaffold(topBar = { OrionTopBar(dto?.title ?: "Obrolan", onBack, actions = groupActions) }, containerColor = bgLight) { pad ->
        Column(Modifier.padding(pad).fillMaxSize()) {
            if (isGroup && dto != null) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(cardWhite)
                        .clickable { showParticipants = true }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Default.Groups, contentDescription = null, modifier = Modifier.size(18.dp), tint = bluePrimary)
                    Spacer(Modifier.width(8.dp))
                    // For example, 5 participants created by Rina give "5 anggota · Dibuat oleh
                    // Rina"; a blank creator name drops the second part.
                    val sub = buildString {
                        append("${dto.participants.size} anggota")
                        if (!dto.createdByName.isNullOrBlank()) append(" · Dibuat oleh ${dto.createdByName}")
                    }
                    Text(sub, Modifier.weight(1f), color = textMuted, style = MaterialTheme.typography.labelMedium)
                }
            }
            // When hasMore is true, the load-older row sits at index 0 and shifts every message
            // down by one. This is why the auto-scroll target adds 1: with 10 messages, it scrolls
            // to index 10.
            LazyColumn(
                Modifier.weight(1f).fillMaxWidth().padding(horizontal = 12.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                if (hasMore) item { LoadOlderItem(model) }
                // Items are keyed by message id, so ids must be unique within the list; Compose
                // rejects duplicate keys.
                items(messages.size, key = { messages[it].msg.id }) { i ->
                    ChatMessageItem(messages, model, isGroup, photoByUser, presignVm, photoModelState, i)
                }
            }
            // The fixed 20dp height keeps this space reserved, so the list does not resize when
            // the typing text appears or disappears.
            Box(Modifier.height(20.dp).padding(start = 20.dp), contentAlignment = Alignment.TopStart) {
                typingName?.let { Text("$it sedang mengetik…", color = textMuted, style = MaterialTheme.typography.labelSmall) }
            }
            // Only a loaded group room where the user is not a member swaps the composer for the
            // join prompt; every other case shows the input row.
            if (isGroup && dto != null && !dto.isMember) {
                Surface(color = cardWhite, modifier = Modifier.fillMaxWidth()) {
                    JoinGroupBar()
                }
            } else {
                Surface(color = cardWhite, shadowElevation = 4.dp) {
                    ChatInputRow(picker, model, input)
                }
            }
        }
    }
    // The viewer stays open while photoModel is non-null; dismissing it resets the value to null.
    if (photoModel != null) PhotoViewer(photoModel) { photoModel = null }
    // A null resolve result becomes an empty string, because the sheet's presign callback must
    // return a non-null String.
    if (showParticipants && dto != null) ParticipantsSheet(dto, presign = { presignVm.resolve(it).orEmpty() }) { showParticipants = false }
}

/**
 * Draws one message with its time and send status under it. The avatar and sender name appear only
 * for other people's messages when showAvatar is set.
 */
@Composable
fun Bubble(ui: ChatMessageUi, mine: Boolean, showAvatar: Boolean, photo: String, presign: suspend (String) -> String, onImageClick: (Any?) -> Unit) {
    val m = ui.msg
    // The same bubble-plus-status column is built once and reused by both layouts below.
    val content: @Composable ColumnScope.() -> Unit = {
        Surface(
            Modifier.widthIn(max = 280.dp),
            shape = RoundedCornerShape(12.dp),
            color = if (mine) teal else cardWhite,
            tonalElevation = if (mine) 0.dp else 1.dp,
        ) { BubbleContent(m, presign, onImageClick, mine)() }
        val time = chatTime(m.createdAt)
        val status = when (ui.status) {
            // A failed message shows "HH:mm · gagal" and its status line turns to the error
            // colour.
            SendStatus.SENDING -> " · mengirim"
            SendStatus.FAILED -> " · gagal"
            SendStatus.SENT -> if (mine) " ✓" else "" // a received bubble never carries a delivery tick
        }
        Text(
            "$time$status",
            Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = if (ui.status == SendStatus.FAILED) statusError else textMuted,
            style = MaterialTheme.typography.labelSmall,
        )
    }
    // With an avatar, the bubble is left-aligned inside a Row. Without one, my messages align to
    // the end and received messages align to the start.
    if (showAvatar && !mine) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            Avatar(photo, m.senderName, size = 30.dp, presign = presign)
            Spacer(Modifier.width(6.dp))
            Column(horizontalAlignment = Alignment.Start) {
                Text(m.senderName, color = textMuted, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(horizontal = 8.dp))
                content()
            }
        }
    } else {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = if (mine) Alignment.End else Alignment.Start, content = content)
    }
}

/**
 * Takes whatever image model Coil's AsyncImage accepts, so the same value can be passed on to
 * savePhotoAndNotify.
 */
@Composable private fun PhotoViewer(model: Any?, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Disabling the platform default width lets the black backdrop fill the whole screen.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.96f))) {
            AsyncImage(model, contentDescription = "Foto", contentScale = ContentScale.Fit, modifier = Modifier.fillMaxSize().padding(12.dp))
            IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopStart).padding(8.dp)) { CloseIcon() }
            // Saving runs in a coroutine tied to this dialog's composition, so leaving the dialog
            // cancels it.
            IconButton(onClick = { scope.launch { savePhotoAndNotify(ctx, model) } }, modifier = Modifier.align(Alignment.TopEnd).padding(8.dp)) { DownloadIcon() }
        }
    }
}

/**
 * Lists every participant with an avatar, a creator marker and a role label. Roles other than
 * "admin" and "moderator" all show as "Anggota".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable private fun ParticipantsSheet(detail: ChatConversationDetailDto, presign: suspend (String) -> String, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = cardWhite) {
        Column(Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            Text("Peserta (${detail.participants.size})", Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            if (!detail.createdByName.isNullOrBlank()) {
                Text("Dibuat oleh ${detail.createdByName}", Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp), color = textMuted, style = MaterialTheme.typography.labelMedium)
            }
            for (p in detail.participants) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Avatar(p.photo, p.name, size = 40.dp, presign = presign)
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        // The creator is matched by user id, not by name, so two people with the
                        // same name are still told apart.
                        Text(p.name + if (p.userId == detail.createdBy) " · pembuat" else "", color = textPrimary, fontWeight = FontWeight.Medium)
                        Text(
                            when (p.role) { "admin" -> "Admin grup"; "moderator" -> "Moderator"; else -> "Anggota" },
                            color = textMuted, style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        }
    }
}

@Composable private fun CloseIcon() = Icon(Icons.Default.Close, contentDescription = "Tutup", tint = Color.White)

@Composable private fun DownloadIcon() = Icon(Icons.Default.Download, contentDescription = "Simpan", tint = Color.White)

/** Shown instead of the composer in a case group the user has not joined. */
@Composable private fun JoinGroupBar() =
    Text("Gabung ke grup ini untuk ikut mengirim pesan", Modifier.padding(16.dp), color = textMuted, style = MaterialTheme.typography.bodyMedium)

/** Copies a picked image into the cache dir, returning (file, mime, displayName) — null on failure. */
fun imageToCache(ctx: Context, uri: Uri): Triple<File, String, String>? = try {
    // Falls back to "foto" when the query returns null, yields no row, or lacks a display-name
    // column.
    val name = ctx.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { c -> if (c.moveToFirst()) c.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { c.getString(it) } else null }
        ?: "foto"
    // A provider that cannot open a stream yields null instead of an empty file.
    val input = ctx.contentResolver.openInputStream(uri) ?: return null
    val file = File(ctx.cacheDir, "chat_${System.currentTimeMillis()}.jpg")
    // Both streams are closed by use, even if the copy throws.
    input.use { inp -> file.outputStream().use { out -> inp.copyTo(out) } }
    ImageCompress.compressInPlace(file)  // shrink the cached copy in place
    // The extension is forced to .jpg to match the compressed content. For example, "IMG_01.png"
    // becomes "IMG_01.jpg", and ".png" leaves a blank base, which becomes "foto.jpg".
    Triple(file, "image/jpeg", name.substringBeforeLast('.').ifBlank { "foto" } + ".jpg")
} catch (e: Exception) {
    // Any failure in the query, copy or compression step is reported to the caller only as null.
    null
}
