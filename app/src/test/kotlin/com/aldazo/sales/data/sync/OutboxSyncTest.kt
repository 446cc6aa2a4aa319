/*
 * Queues writes through the repositories while the stub server is unreachable, then replays them
 * by building and running the sync worker by hand, and checks the outbox table and what the server
 * stored. The helpers read the outbox rows from the app's database and the leave reasons the
 * server recorded, so an empty reasons list means nothing was delivered. The second test counts
 * attempts and error text per entry to show which failures keep an entry and which drop it.
 */
package com.aldazo.sales.data.sync

import androidx.test.core.app.ApplicationProvider
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.aldazo.sales.OrionApp
import com.aldazo.sales.data.local.db.OrionDatabase
import com.aldazo.sales.data.model.LeaveRequest
import com.aldazo.sales.data.repository.LeaveRepository
import com.aldazo.sales.data.singleton
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The offline outbox: writes made while the server is unreachable are queued, then replayed in order. */
class OutboxSyncTest : AppTest(paid = true) {
    private val outbox get() = singleton<OrionDatabase>("provideDatabaseProvider").outboxDao()
    /**
     * Each call reads the table afresh, so assertions see the state after the last flush.
     */
    private fun rows() = runBlocking { outbox.all() }
    private fun reasons() = server.records("leaves").map { it["reason"].asString }

    /**
     * What WorkManager does for the work SyncScheduler enqueues: builds OutboxSyncWorker through the factory of
     * OrionApp's WorkManager configuration (Hilt) and runs it. (WorkManager's own instance outlives a Robolectric test.)
     */
    private fun runSyncWork(): ListenableWorker.Result {
        // Uses OrionApp's own WorkManager configuration, so the worker gets its dependencies from
        // the same factory the app would use.
        val app = ApplicationProvider.getApplicationContext<OrionApp>()
        val config = app.workManagerConfiguration
        val factory = config.workerFactory
        // Random id, empty input, no tags, attempt 0 and generation 0; the progress and foreground
        // callbacks throw, so a worker that reports progress or asks to run in the foreground
        // fails the test.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            config.executor, Dispatchers.Default, WorkManagerTaskExecutor(config.taskExecutor), factory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        // Cast so doWork can be called directly; a different worker kind from the factory fails
        // with ClassCastException.
        val worker = factory.createWorker(app, OutboxSyncWorker::class.java.name, params) as CoroutineWorker
        return runBlocking { worker.doWork() }
    }

    @Test
    fun writesMadeWhileTheServerIsUnreachableAreReplayedInOrderWhenItIsBack() {
        signIn("motoris")
        compose.awaitText("Beranda")
        server.reachable = false
        val leaves = singleton<LeaveRepository>("leaveRepositoryProvider")
        runBlocking {
            // createLeave succeeds while offline because the write is queued instead of sent.
            assertTrue(leaves.createLeave("cuti", "2030-01-02", "2030-01-02", "Pertama").isSuccess)
            assertTrue(leaves.createLeave("izin", "2030-01-05", "2030-01-05", "Kedua").isSuccess)
        }
        assertEquals(listOf("LEAVE_CREATE", "LEAVE_CREATE"), rows().map { it.type })
        assertTrue(reasons().isEmpty())

        // Offline, the worker asks for a retry and delivers nothing.
        assertEquals(ListenableWorker.Result.retry(), runSyncWork())
        assertTrue(reasons().isEmpty())

        server.reachable = true
        // Back online, both entries are sent and removed; the reasons keep queue order, "Pertama"
        // before "Kedua".
        assertEquals(ListenableWorker.Result.success(), runSyncWork())
        assertEquals(emptyList<Any>(), rows())
        assertEquals(listOf("Pertama", "Kedua"), reasons())
    }

    @Test
    fun failedRepliesKeepAnEntryOnlyWhileARetryCanSucceed() {
        signIn("motoris")
        compose.awaitText("Beranda")
        val repo = singleton<OutboxRepository>("outboxRepositoryProvider")
        runBlocking {
            repo.enqueueLeaveCreate(LeaveRequest("libur", "2030-01-02", "2030-01-02", "Jenis salah", ""))
            // A status update for a task id the server does not hold.
            repo.enqueueTaskStatus("tas-none", "completed")
            repo.enqueueLeaveCreate(LeaveRequest("cuti", "2030-01-02", "2030-01-02", "Benar", ""))

            server.reachable = false
            assertFalse(repo.flush())
            // Each offline flush leaves a "net" prefix in lastError on every entry and returns
            // false.
            assertEquals(listOf("net", "net", "net"), rows().map { it.lastError!!.substringBefore(':') })

            server.reachable = true
            // With this subscription the server answers with errors, so every entry is tried a
            // second time: attempts go from 1 to 2 and lastError counts as a server error.
            server.setSubscription("starter", false)
            assertFalse(repo.flush())
            assertEquals(listOf(2, 2, 2), rows().map { it.attempts })
            assertTrue(rows().all { OutboxRepository.isServerError(it.lastError) })

            server.setSubscription("enterprise", true)
            // flush returns true here, yet the wrong leave type and the unknown task are dropped,
            // not stored: only "Benar" reaches the server.
            assertTrue(repo.flush())
        }
        assertEquals(emptyList<Any>(), rows())
        assertEquals(listOf("Benar"), reasons())
    }
}
