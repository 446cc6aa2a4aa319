/*
 * Task creation payload; Gson serializes assignedTo and dueDate under the snake_case keys
 * assigned_to and due_date.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class CreateTaskReq(
    val title: String,
    val description: String,
    @SerializedName("assigned_to") val assignedTo: String,
    @SerializedName("due_date") val dueDate: String,
)
