/*
 * Wraps the task and user-directory calls of ApiService in Result values, so an exception thrown
 * by any call comes back as a failure instead. Each response goes through toResult or toListResult
 * with its own error message. Only a status update has an offline path: a network IOException
 * queues the change in the outbox and reports local success.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.CreateTaskReq
import com.aldazo.sales.data.model.Task
import com.aldazo.sales.data.model.UpdateTaskStatus
import com.aldazo.sales.data.model.User
import com.aldazo.sales.data.sync.OutboxRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TaskRepository @Inject constructor(
    private val apiService: ApiService,
    private val outbox: OutboxRepository
) {

    /** daftar tugas yang ditugaskan ke user login */
    suspend fun getMyTasks(): Result<List<Task>> = try {
        val res = apiService.getMyTasks()
        res.toListResult("Gagal memuat data")
    } catch (e: Exception) { Result.failure(e) }

    /** daftar tugas yang dibuat user login */
    suspend fun getCreatedTasks(): Result<List<Task>> = try {
        val res = apiService.getCreatedTasks()
        res.toListResult("Gagal memuat data")
    } catch (e: Exception) { Result.failure(e) }

    /** buat tugas baru untuk sales tertentu */
    suspend fun create(title: String, description: String, assignedTo: String, dueDate: String): Result<Task> = try {
        val res = apiService.createTask(CreateTaskReq(title, description, assignedTo, dueDate))
        res.toResult("Gagal membuat tugas")
    } catch (e: Exception) { Result.failure(e) }

    /** user directory untuk dropdown assignedTo */
    suspend fun directory(): Result<List<User>> = try {
        val res = apiService.getUserDirectory()
        // toResult yields the response wrapper, and map unwraps its data field into the user list.
        res.toResult("Gagal memuat daftar user").map { it.data }
    } catch (e: Exception) { Result.failure(e) }

    /**
     * update status tugas.
     * network gagal -> masuk outbox (offline-first), return sukses lokal.
     */
    suspend fun updateStatus(taskId: String, status: String): Result<Task> {
        return try {
            val res = apiService.updateTaskStatus(taskId, UpdateTaskStatus(status))
            res.toResult("Gagal update status")
        } catch (e: IOException) {
            outbox.enqueueTaskStatus(taskId, status)
            // A placeholder Task carries only the id and the new status. Its other fields are
            // empty strings or null, so callers must not treat it as server data.
            Result.success(Task(taskId, "", "", status, "", "", "", "", null, null, ""))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
