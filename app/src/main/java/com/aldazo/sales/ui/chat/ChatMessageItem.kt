/*
 * Renders one chat row by taking the message at index, treating it as the viewer's own when its
 * sender id equals viewModel.meId, and passing it to Bubble with the sender's photo, a presign
 * lookup and an image-click handler.
 */
package com.aldazo.sales.ui.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.aldazo.sales.data.model.ChatMessageUi
import com.aldazo.sales.ui.instore.PresignViewModel

@Composable
internal fun LazyItemScope.ChatMessageItem(
    items: List<ChatMessageUi>,
    viewModel: ChatRoomViewModel,
    isGroup: Boolean,
    photoByUser: Map<String, String?>,
    presignVm: PresignViewModel,
    viewerModelState: MutableState<Any?>,
    index: Int,
) {
    // index must lie within items, or the lookup throws.
    val ui = items[index]
    val isMine = ui.msg.senderId == viewModel.meId
    Bubble(
        ui = ui,
        mine = isMine,
        showAvatar = isGroup,
        photo = photoByUser[ui.msg.senderId].orEmpty(),
        presign = remember<suspend (String) -> String>(presignVm) { { presignVm.resolve(it).orEmpty() } },
        onImageClick = remember { { model: Any? -> viewerModelState.value = model } },
    )
}
