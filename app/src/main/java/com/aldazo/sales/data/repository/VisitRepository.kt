/*
 * Visit data for the sales app is served here from two sources. Today's visit list is read from a
 * local cache through VisitDao. refreshTodayVisits fills that cache from the API but keeps rows
 * for visits that still have queued outbox work, and observeTodayVisits then emits the cached
 * rows. Check-in, check-out and skip only enqueue work in OutboxRepository. Summary, leaderboard,
 * target, activity, recommendation and notes calls hit the API directly. Each method turns thrown
 * exceptions and unsuccessful response envelopes into Result.failure, with a fixed Indonesian
 * fallback message.
 */
package com.aldazo.sales.data.repository

import com.google.gson.Gson
import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.local.db.CachedVisit
import com.aldazo.sales.data.local.db.VisitDao
import com.aldazo.sales.data.model.CheckInVisitRequest
import com.aldazo.sales.data.model.Leaderboard
import com.aldazo.sales.data.model.NbsRecommendation
import com.aldazo.sales.data.model.TargetAchievement
import com.aldazo.sales.data.model.TodayActivitySummary
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.data.model.VisitNotesRequest
import com.aldazo.sales.data.model.VisitSummary
import com.aldazo.sales.data.sync.OutboxRepository
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Marked as a singleton, so all injected callers share one instance and the same DAO, outbox and
 * Gson.
 */
@Singleton
class VisitRepository @Inject constructor(
    private val apiService: ApiService,
    private val visitDao: VisitDao,
    private val outbox: OutboxRepository,
    private val gson: Gson
) {

    /** Reactive view over the locally cached today's visits; rows that fail to parse are skipped. */
    fun observeTodayVisits(): Flow<List<Visit>> =
        visitDao.observeAll()
            .map { rows -> rows.mapNotNull { runCatching { gson.fromJson(it.json, Visit::class.java) }.getOrNull() } }

    /**
     * Pulls fresh visits from the server and replaces the cache. On failure the existing
     * cache is left untouched. Visits that still have pending outbox entries are not
     * overwritten with the server copy.
     */
    suspend fun refreshTodayVisits(): Result<Unit> {
        return try {
            val response = apiService.getTodayVisits()
            val body = response.body()
            // This counts as a failure when the HTTP status is not 2xx, the body is missing, or
            // the body's own success flag is false. The body's message is used when present, else
            // the fallback text.
            if (!response.isSuccessful || body == null || !body.success) {
                Result.failure(Exception(body?.message ?: "Gagal memuat kunjungan"))
            } else {
                // Visits with queued local changes are excluded from the server data so their
                // cached, locally updated copy is not replaced. For example, if the server returns
                // A, B and C and B is pending, only A and C are rewritten, and the ids passed on
                // are A, C and B.
                val pendingIds = outbox.pendingVisitIds()
                val fresh = (body.data ?: emptyList()).filter { it.id !in pendingIds }
                // Every row in one refresh gets the same kind of timestamp, read at mapping time,
                // and the whole Visit is stored as Gson JSON for observeTodayVisits to parse back.
                val cached = fresh.map { CachedVisit(it.id, it.status, gson.toJson(it), System.currentTimeMillis()) }
                // Ids of both the fresh and the pending visits are handed to the DAO.
                visitDao.replaceWithToday(cached, (fresh.map { it.id } + pendingIds).distinct())
                Result.success(Unit)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Online-only fetch of today's visits, bypassing the cache. */
    suspend fun getTodayVisits(): Result<List<Visit>> {
        // This reads the same endpoint as refreshTodayVisits but writes nothing to the cache and
        // ignores the outbox, so visits with pending changes come back in their server state.
        return try {
            val response = apiService.getTodayVisits()
            val body = response.body()
            if (response.isSuccessful && body != null && body.success) {
                // A successful envelope with null data becomes an empty list rather than a
                // failure.
                Result.success(body.data ?: emptyList())
            } else {
                Result.failure(Exception(body?.message ?: "Gagal memuat kunjungan"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Enqueues the check-in for backend sync. */
    suspend fun checkIn(visit: Visit, req: CheckInVisitRequest, photo: File? = null): Result<Unit> {
        return try {
            // Success here only means the check-in was queued. Delivery to the backend happens
            // later through the outbox, so any exception from enqueueing is the only failure the
            // caller sees.
            outbox.enqueueVisitCheckIn(visit, req, photo)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Same queue-only pattern as checkIn: the coordinates go to the outbox unchanged, and success
     * means they were enqueued.
     */
    suspend fun checkOut(visit: Visit, latitude: Double, longitude: Double): Result<Unit> {
        return try {
            outbox.enqueueVisitCheckOut(visit, latitude, longitude)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The skip reason is queued as given, and no check for blank text happens here.
     */
    suspend fun skip(visit: Visit, reason: String): Result<Unit> {
        return try {
            outbox.enqueueVisitSkip(visit, reason)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Fetches the visit summary. */
    suspend fun getSummary(): Result<VisitSummary> {
        return try {
            val response = apiService.getVisitSummary()
            val body = response.body()
            // Unlike the visit list, a successful envelope with null data is treated as a failure,
            // so callers never get a null summary.
            if (response.isSuccessful && body != null && body.success && body.data != null) {
                Result.success(body.data)
            } else {
                Result.failure(Exception(body?.message ?: "Gagal memuat ringkasan"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Fetches the leaderboard, optionally scoped by `role`. */
    suspend fun getLeaderboard(role: String? = null): Result<Leaderboard> {
        return try {
            // A null role is passed straight to the API, so scoping is left to the server.
            val response = apiService.getLeaderboard(role)
            val body = response.body()
            if (response.isSuccessful && body != null && body.success && body.data != null) {
                Result.success(body.data)
            } else {
                Result.failure(Exception(body?.message ?: "Gagal memuat leaderboard"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Fetches the visit target and its achievement. */
    suspend fun getMyTarget(): Result<TargetAchievement> {
        return try {
            val response = apiService.getMyTarget()
            val body = response.body()
            if (response.isSuccessful && body != null && body.success && body.data != null) {
                Result.success(body.data)
            } else {
                Result.failure(Exception(body?.message ?: "Gagal memuat target"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Fetches today's activity summary. */
    suspend fun getTodayActivitySummary(): Result<TodayActivitySummary> {
        return try {
            val response = apiService.getTodayActivitySummary()
            val body = response.body()
            if (response.isSuccessful && body != null && body.success && body.data != null) {
                Result.success(body.data)
            } else {
                Result.failure(Exception(body?.message ?: "Gagal memuat aktivitas hari ini"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Fetches next-best-store recommendations. */
    suspend fun getNextBestStore(limit: Int = 20): Result<List<NbsRecommendation>> {
        return try {
            // The limit, 20 by default, is forwarded unchecked, so zero or negative values reach
            // the server as is.
            val response = apiService.getNextBestStore(limit)
            val body = response.body()
            if (response.isSuccessful && body != null && body.success && body.data != null) {
                Result.success(body.data)
            } else {
                Result.failure(Exception(body?.message ?: "Gagal memuat rekomendasi"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Saves the visit's notes and returns the updated visit. */
    suspend fun updateNotes(visitId: String, notes: String): Result<Visit> {
        return try {
            val request = VisitNotesRequest(notes)
            // Turning the response into a Result is delegated to toResult with the fallback
            // message. The surrounding catch covers exceptions from both the request and that
            // conversion.
            apiService.updateVisitNotes(visitId, request).toResult("Gagal menyimpan catatan")
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
