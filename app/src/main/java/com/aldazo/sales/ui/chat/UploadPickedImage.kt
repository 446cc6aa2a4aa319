package com.aldazo.sales.ui.chat

import android.content.Context
import android.net.Uri

/**
 * 선택한 이미지를 캐시 파일로 만든 뒤, 파일·MIME·이름을 ViewModel 에 넘겨 업로드와 전송을 맡긴다.
 * 캐시 파일을 만들지 못하면 아무것도 하지 않는다.
 */
internal fun uploadPickedImage(context: Context, uri: Uri, viewModel: ChatRoomViewModel) {
    // The components come out in the order file, mime, name, which is the order uploadAndSend
    // takes them.
    val (file, mime, name) = imageToCache(context, uri) ?: return
    viewModel.uploadAndSend(file, mime, name)
}
