package com.aldazo.sales.data.model

/** Status pesan kirim — sending/sent/failed. */
enum class SendStatus { SENDING, SENT, FAILED }
