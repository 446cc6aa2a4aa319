package com.aldazo.sales.data.model

/**
 * Wrapper UI: ChatMessageDto + status local de envio.
 */
data class ChatMessageUi(
    val msg: ChatMessageDto,
    val status: SendStatus = SendStatus.SENT
)
