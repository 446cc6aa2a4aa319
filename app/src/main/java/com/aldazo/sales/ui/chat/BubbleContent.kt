/*
 * Renders the content inside one chat message bubble: an image or file attachment row chosen by
 * the message type, followed by the text body when it is not blank. BubbleContent is an object
 * implementing a composable function type, so it can be passed wherever a composable lambda is
 * expected, and its invoke reads only the fields given at construction. Image messages resolve
 * their address asynchronously through the supplied presign function, and the mine flag switches
 * colours between the sender's own bubble and others.
 */
package com.aldazo.sales.ui.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.aldazo.sales.data.model.ChatMessageDto
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.ui.theme.TextSecondary

/**
 * Holds everything the bubble needs; mine picks white text and icons for the user's own messages
 * and theme colours otherwise.
 */
internal class BubbleContent(
    private val dto: ChatMessageDto,
    private val presign: suspend (String) -> String?,
    private val onImageClick: (Any?) -> Unit,
    private val mine: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            // Only "image" and "file" types get an attachment row; any other type renders just the
            // body text.
            if (dto.type == "image") {
                val path = dto.attachmentPath
                // Resolves the attachment path into a loadable image address
                // A missing path or a null presign result keeps the model null, so the fallback
                // row below is shown.
                val model by produceState<Any?>(initialValue = null, path) { loadPath(path, presign) }
                // Since produceState starts at null and restarts when path changes, the fallback
                // row also shows while the address is still loading.
                if (model != null) {
                    AsyncImage(
                        model = model,
                        contentDescription = "Gambar",
                        modifier = Modifier
                            .padding(bottom = if (dto.body.isNotBlank()) 6.dp else 0.dp)
                            .sizeIn(maxWidth = 220.dp, maxHeight = 260.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { onImageClick(model) },
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.InsertDriveFile, null, modifier = Modifier.size(18.dp), tint = if (mine) CardWhite else TextSecondary)
                        Spacer(Modifier.width(6.dp))
                        Text("Gambar", color = if (mine) CardWhite else TextPrimary, style = MaterialTheme.typography.bodySmall)
                    }
                }
            } else if (dto.type == "file") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.InsertDriveFile, null, modifier = Modifier.size(18.dp), tint = if (mine) CardWhite else TextSecondary)
                    Spacer(Modifier.width(6.dp))
                    // A null attachment name falls back to the generic label.
                    Text(dto.attachmentName ?: "Lampiran", color = if (mine) CardWhite else TextPrimary, style = MaterialTheme.typography.bodySmall)
                }
            }
            if (dto.body.isNotBlank()) {
                Text(text = dto.body, color = if (mine) CardWhite else TextPrimary)
            }
        }
    }
}
