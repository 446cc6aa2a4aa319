package com.aldazo.sales.data.sync

import com.google.gson.Gson
import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.local.db.AttendanceDao
import com.aldazo.sales.data.local.db.CachedAttendance
import com.aldazo.sales.data.local.db.CachedVisit
import com.aldazo.sales.data.local.db.OutboxDao
import com.aldazo.sales.data.local.db.OutboxEntry
import com.aldazo.sales.data.local.db.VisitDao
import com.aldazo.sales.data.model.ApiResponse
import com.aldazo.sales.data.model.Attendance
import com.aldazo.sales.data.model.AttendanceRequest
import com.aldazo.sales.data.model.CheckInVisitRequest
import com.aldazo.sales.data.model.CheckOutVisitRequest
import com.aldazo.sales.data.model.CompetitorReq
import com.aldazo.sales.data.model.CreateOrderRequest
import com.aldazo.sales.data.model.InstoreSaleReq
import com.aldazo.sales.data.model.LeaveRequest
import com.aldazo.sales.data.model.PosmReq
import com.aldazo.sales.data.model.PriceCheckReq
import com.aldazo.sales.data.model.SkipVisitRequest
import com.aldazo.sales.data.model.StockAuditReq
import com.aldazo.sales.data.model.SubmitSurveyReq
import com.aldazo.sales.data.model.Visit
import java.io.File
import java.io.IOException
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * Offline-first write layer. Every sales user write is saved locally
 * (the cached record via [VisitDao]/[AttendanceDao] + a durable [OutboxEntry])
 * and then synced to the server later by [flush].
 *
 * Entries are pushed in the order the outbox returns them; while a visit's
 * CHECK_IN fails in a pass, the other entries targeting that visit wait for
 * the next pass.
 */
@Singleton
class OutboxRepository @Inject constructor(
    private val api: ApiService,
    private val visitDao: VisitDao,
    private val attendanceDao: AttendanceDao,
    private val outboxDao: OutboxDao,
    private val gson: Gson,
    private val scheduler: SyncScheduler,
    private val fileStore: OutboxFileStore,
    private val photoResolver: PhotoResolver,
) {

    /**
     * Evaluated on each read, in epoch milliseconds. Used for createdAt and updatedAt.
     */
    private val now get() = System.currentTimeMillis()
    private fun newUuid() = UUID.randomUUID().toString()

    // ---- enqueue: visits --------------------------------------------------

    suspend fun enqueueVisitCheckIn(visit: Visit, req: CheckInVisitRequest, photo: File? = null) {
        // Generated first so the persisted photo and the outbox row share the same id.
        val clientUuid = newUuid()
        // Copy the photo into the outbox's own storage and sync from that copy.
        val persistedPath = photo?.let { fileStore.persist(it, clientUuid) }
        // Optimistic local update so the visit shows as checked-in immediately.
        val local = visit.copy(
            status = "checked_in",
            checkInAt = Instant.now().toString(),
            outOfGeofenceReason = req.outOfGeofenceReason ?: visit.outOfGeofenceReason,
            photoUrl = persistedPath ?: visit.photoUrl,
            notes = req.notes ?: visit.notes,
        )
        // The cache is written before the outbox row, so the screen shows the new status before
        // any sync pass runs.
        visitDao.upsert(CachedVisit(local.id, local.status, gson.toJson(local), now))
        enqueue(
            type = OutboxType.VISIT_CHECK_IN,
            payloadJson = gson.toJson(req),
            targetId = visit.id,
            clientUuid = clientUuid,
            localFilePath = persistedPath,
        )
    }

    suspend fun enqueueVisitCheckOut(visit: Visit, latitude: Double, longitude: Double) {
        val local = visit.copy(status = "checked_out", checkOutAt = Instant.now().toString())
        visitDao.upsert(CachedVisit(local.id, local.status, gson.toJson(local), now))
        enqueue(
            type = OutboxType.VISIT_CHECK_OUT,
            payloadJson = gson.toJson(CheckOutVisitRequest(latitude, longitude)),
            targetId = visit.id,
        )
    }

    suspend fun enqueueVisitSkip(visit: Visit, reason: String) {
        val local = visit.copy(status = "skipped", missedReason = reason)
        visitDao.upsert(CachedVisit(local.id, local.status, gson.toJson(local), now))
        enqueue(
            type = OutboxType.VISIT_SKIP,
            payloadJson = gson.toJson(SkipVisitRequest(reason)),
            targetId = visit.id,
        )
    }

    // ---- enqueue: attendance ---------------------------------------------

    /**
     * Queues an attendance check-in. Returns the generated `clientUuid`.
     */
    suspend fun enqueueAttendanceCheckIn(req: AttendanceRequest): String {
        return enqueueAttendance(OutboxType.ATTENDANCE_CHECK_IN, "check_in", req)
    }

    suspend fun enqueueAttendanceCheckOut(req: AttendanceRequest): String {
        return enqueueAttendance(OutboxType.ATTENDANCE_CHECK_OUT, "check_out", req)
    }

    private suspend fun enqueueAttendance(
        type: OutboxType,
        attType: String,
        req: AttendanceRequest,
    ): String {
        val clientUuid = newUuid()
        // The same clientUuid is the outbox key, the id of the optimistic cached row and a field
        // of the payload. handleAttendance later deletes the cached row by it.
        val req2 = req.copy(type = attType, clientUuid = clientUuid)
        // userId is left empty here. The row is replaced by the server's version once the entry
        // syncs.
        val local = Attendance(
            id = clientUuid,
            userId = "",
            type = attType,
            photo = req2.photo,
            latitude = req2.latitude,
            longitude = req2.longitude,
            address = req2.address,
            timestamp = Instant.now().toString(),
        )
        attendanceDao.upsert(
            CachedAttendance(clientUuid, attType, gson.toJson(local), pending = true, cachedAt = now)
        )
        enqueue(type, gson.toJson(req2), targetId = null, clientUuid = clientUuid)
        return clientUuid
    }

    /**
     * Queues an attendance write whose selfie is kept as a local file and
     * uploaded as a multipart part when the entry syncs. Returns [clientUuid].
     */
    suspend fun enqueueAttendanceSelfie(
        type: OutboxType,
        attType: String,
        selfie: File,
        req: AttendanceRequest,
        clientUuid: String,
    ): String {
        // The caller supplies clientUuid, so the selfie is persisted under that id before any
        // cached or outbox row exists.
        val persisted = fileStore.persist(selfie, clientUuid)
        val req2 = req.copy(type = attType, clientUuid = clientUuid)
        val local = Attendance(
            id = clientUuid,
            userId = "",
            type = attType,
            photo = "",
            selfie = persisted,
            latitude = req2.latitude,
            longitude = req2.longitude,
            address = req2.address,
            timestamp = Instant.now().toString(),
            verifyMethod = "selfie",
        )
        attendanceDao.upsert(
            CachedAttendance(clientUuid, attType, gson.toJson(local), pending = true, cachedAt = now)
        )
        enqueue(type, gson.toJson(req2), targetId = null, clientUuid = clientUuid, localFilePath = persisted)
        return clientUuid
    }

    // ---- enqueue: new sub-resources --------------------------------------

    suspend fun enqueueOrderCreate(req: CreateOrderRequest): String {
        val clientUuid = newUuid()
        val req2 = req.copy(clientUuid = clientUuid)
        enqueue(OutboxType.ORDER_CREATE, gson.toJson(req2), targetId = null, clientUuid = clientUuid)
        return clientUuid
    }

    suspend fun enqueueStockAudit(visitId: String, req: StockAuditReq) =
        enqueue(OutboxType.STOCK_AUDIT_CREATE, gson.toJson(req), targetId = visitId)

    suspend fun enqueuePosm(visitId: String, req: PosmReq) =
        enqueue(OutboxType.POSM_CREATE, gson.toJson(req), targetId = visitId)

    suspend fun enqueueCompetitor(visitId: String, req: CompetitorReq) =
        enqueue(OutboxType.COMPETITOR_CREATE, gson.toJson(req), targetId = visitId)

    suspend fun enqueuePriceChecks(visitId: String, req: PriceCheckReq) =
        enqueue(OutboxType.PRICE_CHECK_CREATE, gson.toJson(req), targetId = visitId)

    suspend fun enqueueSurvey(visitId: String, req: SubmitSurveyReq) =
        enqueue(OutboxType.SURVEY_CREATE, gson.toJson(req), targetId = visitId)

    /** Queues an in-store sale, keyed by its clientUuid (or a new one). */
    suspend fun enqueueInstoreSale(visitId: String, req: InstoreSaleReq) {
        val clientUuid = req.clientUuid ?: newUuid()
        enqueue(OutboxType.INSTORE_SALE_CREATE, gson.toJson(req.copy(clientUuid = clientUuid)), targetId = visitId, clientUuid = clientUuid)
    }

    /** Queues a task status change. */
    suspend fun enqueueTaskStatus(taskId: String, status: String) =
        enqueue(
            OutboxType.TASK_STATUS_UPDATE,
            gson.toJson(com.aldazo.sales.data.model.UpdateTaskStatus(status)),
            targetId = taskId,
        )

    suspend fun enqueueLeaveCreate(req: LeaveRequest) {
        // Written into the payload too, so the payload and the outbox row carry the same id.
        val clientUuid = req.clientUuid ?: newUuid()
        enqueue(OutboxType.LEAVE_CREATE, gson.toJson(req.copy(clientUuid = clientUuid)), targetId = null, clientUuid = clientUuid)
    }

    // ---- queue insight ----------------------------------------------------

    /** Visit ids that still have pending visit writes with retries left. */
    suspend fun pendingVisitIds(): Set<String> {
        // These strings must match OutboxType names, because entries store type.name.
        val visitTypes = setOf("VISIT_CHECK_IN", "VISIT_CHECK_OUT", "VISIT_SKIP")
        // Exhausted entries are left out, so a visit whose writes all hit MAX_ATTEMPTS is not
        // reported as pending.
        return outboxDao.all()
            .filter { it.type in visitTypes && it.attempts < MAX_ATTEMPTS }
            .mapNotNull { it.targetId }
            .toSet()
    }

    suspend fun pendingCount(): Int = outboxDao.count()
    fun observeEntries(): Flow<List<OutboxEntry>> = outboxDao.observeAll()

    /**
     * Human store name for an outbox entry, pulled from the locally cached
     * visit (the outbox stores ids, not store names). Null when the entry has
     * no visit target or the visit isn't cached.
     */
    suspend fun storeNameFor(targetVisitId: String?): String? {
        if (targetVisitId == null) return null
        val cached = visitDao.findById(targetVisitId) ?: return null
        // A cached row that no longer parses as a Visit yields null rather than throwing.
        return runCatching {
            gson.fromJson(cached.json, Visit::class.java)?.outlet?.storeName
        }.getOrNull()
    }

    /**
     * Total bytes this device is holding for sync right now: the outbox's
     * persisted-photo files plus every locally-held photo a pending entry's
     * payload still references.
     */
    suspend fun pendingPhotoBytes(): Long {
        // A set, so a file referenced both as localFilePath and inside the payload is counted
        // once.
        val paths = HashSet<String>()
        outboxDao.all().forEach { entry ->
            entry.localFilePath?.let { paths.add(it) }
            FILE_URI.findAll(entry.payloadJson).forEach { paths.add(it.value.removePrefix("file://")) }
        }
        // Missing or unreadable files add 0 instead of failing the whole total.
        return paths.sumOf { runCatching { File(it).takeIf(File::exists)?.length() ?: 0L }.getOrDefault(0L) }
    }

    // ---- manual sync / retry ---------------------------------------------

    /** Triggers an immediate sync. */
    fun syncNow() = scheduler.requestSync()

    /** Gives one failed entry a fresh chance (clears its attempt count) and syncs. */
    suspend fun retry(clientUuid: String) {
        outboxDao.resetAttempts(clientUuid)
        scheduler.requestSync()
    }

    suspend fun retryAll() {
        // Resets every entry, including ones that have not failed yet.
        outboxDao.all().forEach { outboxDao.resetAttempts(it.clientUuid) }
        scheduler.requestSync()
    }

    // ---- discard ----------------------------------------------------------

    suspend fun discard(clientUuid: String) {
        // Read before the delete, since once the row is gone its file paths can no longer be
        // found.
        val entry = outboxDao.all().firstOrNull { it.clientUuid == clientUuid }
        outboxDao.delete(clientUuid)
        if (entry?.type == OutboxType.ATTENDANCE_CHECK_IN.name || entry?.type == OutboxType.ATTENDANCE_CHECK_OUT.name) {
            attendanceDao.deleteById(clientUuid) // drop the optimistic row
        }
        // Free the device storage too — the persisted files are no longer
        // reachable once their outbox row is gone.
        entry?.localFilePath?.let { fileStore.delete(it) }
        entry?.let { e ->
            FILE_URI.findAll(e.payloadJson).forEach { fileStore.delete(it.value.removePrefix("file://")) }
        }
    }

    // ---- internals --------------------------------------------------------

    private suspend fun enqueue(
        type: OutboxType,
        payloadJson: String,
        targetId: String?,
        clientUuid: String = newUuid(),
        localFilePath: String? = null,
    ) {
        outboxDao.upsert(
            OutboxEntry(
                clientUuid = clientUuid,
                type = type.name,
                payloadJson = payloadJson,
                targetId = targetId,
                createdAt = now,
                localFilePath = localFilePath,
            )
        )
        // Every enqueue requests a sync, so no manual syncNow is needed after a write.
        scheduler.requestSync()
    }

    companion object {
        /**
         * After 25 failed pushes an entry stays stored, but flush skips it until retry or retryAll
         * resets its count.
         */
        const val MAX_ATTEMPTS = 25

        /** lastError prefix when the failure was a network issue. */
        const val ERR_NETWORK = "net"

        /** lastError prefixes for server-side and other failures. */
        const val ERR_SERVER = "srv"
        const val ERR_OTHER = "err"

        /** True when [lastError] records a server-side or other non-network failure. */
        fun isServerError(lastError: String?): Boolean =
            lastError != null && (lastError.startsWith("$ERR_SERVER:") || lastError.startsWith("$ERR_OTHER:"))

        /** Matches `file://` paths referenced inside a payload. */
        private val FILE_URI = Regex("file://[^\"\\\\]+")
    }

    /**
     * Pushes the outbox entries one by one. Entries that used up their retry
     * budget are skipped. Returns true when no entry failed or was held back.
     */
    suspend fun flush(): Boolean {
        var allDone = true
        // This set is filled only by failures earlier in this same loop. An entry is held back
        // only when its visit's CHECK_IN comes before it in the order all() returns. A fresh set
        // each pass means every held-back entry is tried again next time.
        val parentBlockedFor = HashSet<String>() // visit targetIds whose CHECK_IN failed in this pass
        for (e in outboxDao.all()) {
            // Entries that reached MAX_ATTEMPTS are passed over without clearing allDone, so a
            // pass can return true while exhausted rows remain in the outbox. Only retry or
            // retryAll brings them back.
            if (e.attempts >= MAX_ATTEMPTS) continue
            // An entry for a visit whose CHECK_IN failed in this pass waits for the next pass.
            if (e.targetId != null && e.targetId in parentBlockedFor) { allDone = false; continue }
            var failure: String? = null
            // IOException is caught before Exception so network errors are recorded under net:
            // rather than err:, and isServerError does not report them as server-side.
            try {
                val terminal = pushTerminal(e)
                if (terminal) {
                    outboxDao.delete(e.clientUuid)
                    fileStore.delete(e.localFilePath) // photo delivered — remove the device copy
                } else {
                    // A false return means the entry was neither delivered nor finally rejected,
                    // so it is counted as a server failure and retried.
                    failure = "$ERR_SERVER: server/session unavailable"
                }
            } catch (net: IOException) {
                failure = "$ERR_NETWORK: ${net.message}"
            } catch (ex: Exception) {
                failure = "$ERR_OTHER: ${ex.message}"
            }
            if (failure != null) {
                // Failed CHECK_IN blocks its child sub-resources this pass.
                if (e.targetId != null && e.type == "VISIT_CHECK_IN") parentBlockedFor.add(e.targetId)
                // The count is built from the snapshot read at the start of the pass, e.g. 3
                // becomes 4. The stored text starts with net:, srv: or err:, which is what
                // isServerError reads.
                outboxDao.markAttempt(e.clientUuid, e.attempts + 1, failure)
                allDone = false
            }
        }
        return allDone
    }

    /** Pushes one entry to the server. Returns true when the work is TERMINAL (delivered,
     *  or rejected-by-server & won't ever succeed) so the caller deletes it; false/throw
     *  = transient — keep for retry. */
    private suspend fun pushTerminal(e: OutboxEntry): Boolean {
        // A photo file that has gone missing is ignored and the entry falls back to the plain JSON
        // endpoint, so the write is still sent, without the photo.
        val file = e.localFilePath?.let(::File)?.takeIf { it.exists() }
        // valueOf throws for a type name not in OutboxType. That lands in the Exception branch and
        // is counted as an err: attempt, leaving the row in place.
        return when (OutboxType.valueOf(e.type)) {
            OutboxType.VISIT_CHECK_IN -> {
                val req = gson.fromJson(e.payloadJson, CheckInVisitRequest::class.java)
                // Optional text fields are sent as empty strings, since each multipart part needs
                // a value.
                if (file != null) {
                    handleVisit(api.checkInVisitWithPhoto(
                        id = e.targetId!!,
                        photo = imagePart("photo", file),
                        latitude = part(req.latitude.toString()),
                        longitude = part(req.longitude.toString()),
                        accuracy = part(req.accuracy.toString()),
                        isMock = part(req.isMockLocation.toString()),
                        outOfGeofenceReason = part(req.outOfGeofenceReason ?: ""),
                        notes = part(req.notes ?: ""),
                    ))
                } else {
                    handleVisit(api.checkInVisit(e.targetId!!, req))
                }
            }
            OutboxType.VISIT_CHECK_OUT -> {
                // A blank payload is sent as coordinates 0.0, 0.0 instead of failing to parse.
                val req = e.payloadJson.takeIf { it.isNotBlank() }
                    ?.let { gson.fromJson(it, CheckOutVisitRequest::class.java) }
                    ?: CheckOutVisitRequest(0.0, 0.0)
                handleVisit(api.checkOutVisit(e.targetId!!, req))
            }
            OutboxType.VISIT_SKIP ->
                handleVisit(api.skipVisit(e.targetId!!, gson.fromJson(e.payloadJson, SkipVisitRequest::class.java)))
            OutboxType.ATTENDANCE_CHECK_IN -> {
                val req = gson.fromJson(e.payloadJson, AttendanceRequest::class.java)
                // The selfie is a local file: send it as the multipart part.
                if (file != null) {
                    handleAttendance(
                        e.clientUuid,
                        api.checkInWithSelfie(
                            selfie = imagePart("selfie", file),
                            latitude = part(req.latitude.toString()),
                            longitude = part(req.longitude.toString()),
                            address = part(req.address),
                            accuracy = part(req.accuracy.toString()),
                            isMock = part(req.isMockLocation.toString()),
                            clientUuid = part(e.clientUuid),
                        ),
                    )
                } else {
                    handleAttendance(e.clientUuid, api.checkIn(req))
                }
            }
            OutboxType.ATTENDANCE_CHECK_OUT -> {
                val req = gson.fromJson(e.payloadJson, AttendanceRequest::class.java)
                if (file != null) {
                    handleAttendance(
                        e.clientUuid,
                        api.checkOutWithSelfie(
                            selfie = imagePart("selfie", file),
                            latitude = part(req.latitude.toString()),
                            longitude = part(req.longitude.toString()),
                            address = part(req.address),
                            accuracy = part(req.accuracy.toString()),
                            isMock = part(req.isMockLocation.toString()),
                            clientUuid = part(e.clientUuid),
                        ),
                    )
                } else {
                    handleAttendance(e.clientUuid, api.checkOut(req))
                }
            }
            OutboxType.ORDER_CREATE -> {
                val resp = api.createOrder(gson.fromJson(e.payloadJson, CreateOrderRequest::class.java))
                resp.isSuccessful || isTerminalFailure(resp)
            }
            OutboxType.STOCK_AUDIT_CREATE -> {
                val resp = api.createStockAudit(e.targetId!!, gson.fromJson(e.payloadJson, StockAuditReq::class.java))
                resp.isSuccessful || isTerminalFailure(resp)
            }
            OutboxType.POSM_CREATE -> {
                // Resolve the locally held photos before sending, and delete the
                // local copies once the entry is done.
                val raw = gson.fromJson(e.payloadJson, PosmReq::class.java)
                // A before or after photo that resolves to null is dropped from its list, while an
                // item or the overall photo keeps the null.
                val req = raw.copy(
                    items = raw.items.map { it.copy(photoUrl = photoResolver.resolve(it.photoUrl)) },
                    beforePhotos = raw.beforePhotos.mapNotNull { p -> photoResolver.resolve(p.photoUrl)?.let { p.copy(photoUrl = it) } },
                    afterPhotos = raw.afterPhotos.mapNotNull { p -> photoResolver.resolve(p.photoUrl)?.let { p.copy(photoUrl = it) } },
                    overallPhotoUrl = photoResolver.resolve(raw.overallPhotoUrl),
                )
                val resp = api.createPosm(e.targetId!!, req)
                if (resp.isSuccessful || isTerminalFailure(resp)) {
                    // Deletion walks the raw payload, not req, because only the raw values still
                    // hold the local paths. On a transient failure the files are kept for the next
                    // attempt.
                    photoResolver.localPaths(
                        raw.items.map { it.photoUrl } + raw.beforePhotos.map { it.photoUrl } +
                            raw.afterPhotos.map { it.photoUrl } + raw.overallPhotoUrl,
                    ).forEach(fileStore::delete)
                    true
                } else false
            }
            OutboxType.COMPETITOR_CREATE -> {
                val raw = gson.fromJson(e.payloadJson, CompetitorReq::class.java)
                val req = raw.copy(items = raw.items.map { it.copy(photoUrl = photoResolver.resolve(it.photoUrl)) })
                val resp = api.createCompetitor(e.targetId!!, req)
                if (resp.isSuccessful || isTerminalFailure(resp)) {
                    photoResolver.localPaths(raw.items.map { it.photoUrl }).forEach(fileStore::delete)
                    true
                } else false
            }
            OutboxType.PRICE_CHECK_CREATE -> {
                val raw = gson.fromJson(e.payloadJson, PriceCheckReq::class.java)
                // An unresolved photo is sent as an empty string rather than null.
                val req = raw.copy(items = raw.items.map { it.copy(photoUrl = photoResolver.resolve(it.photoUrl) ?: "") })
                val resp = api.createPriceChecks(e.targetId!!, req)
                if (resp.isSuccessful || isTerminalFailure(resp)) {
                    photoResolver.localPaths(raw.items.map { it.photoUrl }).forEach(fileStore::delete)
                    true
                } else false
            }
            OutboxType.SURVEY_CREATE -> {
                val raw = gson.fromJson(e.payloadJson, SubmitSurveyReq::class.java)
                val req = raw.copy(answers = raw.answers.map { it.copy(photoUrl = photoResolver.resolve(it.photoUrl) ?: "") })
                val resp = api.createSurvey(e.targetId!!, req)
                if (resp.isSuccessful || isTerminalFailure(resp)) {
                    photoResolver.localPaths(raw.answers.map { it.photoUrl }).forEach(fileStore::delete)
                    true
                } else false
            }
            OutboxType.INSTORE_SALE_CREATE -> {
                val raw = gson.fromJson(e.payloadJson, InstoreSaleReq::class.java)
                val req = raw.copy(
                    buyerPhotoUrl = photoResolver.resolve(raw.buyerPhotoUrl),
                    paymentProofUrl = photoResolver.resolve(raw.paymentProofUrl),
                )
                val resp = api.createInstoreSale(e.targetId!!, req)
                val delivered = resp.isSuccessful || isTerminalFailure(resp)
                if (delivered) {
                    photoResolver.localPaths(listOfNotNull(raw.buyerPhotoUrl, raw.paymentProofUrl)).forEach(fileStore::delete)
                }
                delivered
            }
            OutboxType.TASK_STATUS_UPDATE -> {
                val resp = api.updateTaskStatus(
                    e.targetId!!,
                    gson.fromJson(e.payloadJson, com.aldazo.sales.data.model.UpdateTaskStatus::class.java),
                )
                resp.isSuccessful || isTerminalFailure(resp)
            }
            OutboxType.LEAVE_CREATE -> {
                val raw = gson.fromJson(e.payloadJson, LeaveRequest::class.java)
                // An unresolved attachment is sent as an empty string.
                val req = raw.copy(attachment = photoResolver.resolve(raw.attachment) ?: "")
                val resp = api.createLeave(req)
                if (resp.isSuccessful || isTerminalFailure(resp)) {
                    photoResolver.localPaths(listOf(raw.attachment)).forEach(fileStore::delete)
                    true
                } else false
            }
        }
    }

    /**
     * Applies a visit response. Returns false for any failed response so the caller
     * keeps the entry for retry; on 2xx updates the local cache and returns true.
     */
    private suspend fun handleVisit(resp: Response<ApiResponse<Visit>>): Boolean {
        // Unlike the other types, a visit write is never treated as terminal. Even a 404 keeps the
        // entry, which is retried until it reaches MAX_ATTEMPTS, and a rejected CHECK_IN holds its
        // children back on every pass until then.
        if (!resp.isSuccessful) return false
        resp.body()?.data?.let { v ->
            visitDao.upsert(CachedVisit(v.id, v.status, gson.toJson(v), now))
        }
        return true
    }

    /**
     * Applies an attendance response. Returns true when the path is TERMINAL (should NOT
     * retry): 2xx, or a failure [isTerminalFailure] treats as final.
     * Returns false for transient failures so the caller KEEPS the entry for retry.
     */
    private suspend fun handleAttendance(clientUuid: String, resp: Response<ApiResponse<Attendance>>): Boolean {
        if (!resp.isSuccessful) {
            val terminal = isTerminalFailure(resp)
            // A terminal rejection also removes the optimistic row, so the attendance stops
            // showing as pending once its entry is gone.
            if (terminal) attendanceDao.deleteById(clientUuid) // drop the optimistic row
            return terminal
        }
        // A 2xx with no data still ends the entry, but the optimistic row is left with pending =
        // true since nothing replaces it.
        val synced = resp.body()?.data ?: return true
        // The optimistic row is keyed by clientUuid and the synced one by synced.id. Without this
        // delete both rows would be listed.
        attendanceDao.deleteById(clientUuid) // replace optimistic local id with the server id
        attendanceDao.upsert(
            CachedAttendance(synced.id, synced.type, gson.toJson(synced), pending = false, cachedAt = now)
        )
        return true
    }

    /** True when a failed response is final (drop the entry); false when it is worth
     *  retrying: 5xx, 401, 408, 429, and 403 whose body names TENANT_GRACE,
     *  TENANT_EXPIRED or TENANT_SUSPENDED. */
    private fun isTerminalFailure(resp: Response<*>): Boolean {
        // A 2xx is never reported as a terminal failure, whichever caller passes it.
        if (resp.isSuccessful) return false
        // For example, 503 or 429 keeps the entry, while 400, 404, 409, or a 403 without one of
        // the tenant markers, drops it.
        when (val code = resp.code()) {
            in 500..599, 401, 408, 429 -> return false
            403 -> {
                // An error body can be read only once, so it is read here and nowhere else. A
                // failed read becomes an empty string, which makes the 403 terminal.
                val text = runCatching { resp.errorBody()?.string() }.getOrNull().orEmpty()
                if ("TENANT_GRACE" in text || "TENANT_EXPIRED" in text || "TENANT_SUSPENDED" in text) return false
            }
        }
        return true
    }

    /**
     * Plain-text parts for the multipart endpoints. Numbers and booleans go as their toString
     * form, e.g. "12.5" or "true".
     */
    private fun part(value: String) = value.toRequestBody("text/plain".toMediaTypeOrNull())

    /**
     * Always labelled image/jpeg, whatever the file holds. The part's file name is the file's own
     * name.
     */
    private fun imagePart(field: String, file: File): MultipartBody.Part =
        MultipartBody.Part.createFormData(
            field,
            file.name,
            file.asRequestBody("image/jpeg".toMediaTypeOrNull()),
        )

}
