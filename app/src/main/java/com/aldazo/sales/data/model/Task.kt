/*
 * Holds one task record as Gson reads it, with @SerializedName mapping snake_case JSON keys to
 * camelCase properties and the other keys matching property names.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class Task(
    val id: String,
    val title: String,
    val description: String,
    val status: String,
    @SerializedName("assigned_to")
    val assignedTo: String,
    @SerializedName("assignee_name")
    val assigneeName: String,
    @SerializedName("created_by")
    val createdBy: String,
    @SerializedName("creator_name")
    val creatorName: String,
    @SerializedName("due_date")
    val dueDate: String?,
    @SerializedName("completed_at")
    val completedAt: String?,
    @SerializedName("created_at")
    val createdAt: String
)
