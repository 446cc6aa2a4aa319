package com.aldazo.sales.data.model

/** New status of a task. */
data class UpdateTaskStatus(
    val status: String
)
