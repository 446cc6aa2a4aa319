/*
 * Envelope decoded from each incoming chat frame: type plus raw payload.
 */
package com.aldazo.sales.data.socket

import com.google.gson.JsonElement

data class ChatSocketEvent(
    val type: String = "",
    val payload: JsonElement? = null
)
