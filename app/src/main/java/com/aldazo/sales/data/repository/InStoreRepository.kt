/*
 * Wraps ApiService calls for in-store visit reports in Kotlin Result values. A response counts as
 * success only when the HTTP status is successful and the envelope's success flag is true; most
 * submits also require non-null data. Photo-bearing submits first pass each stored photo string
 * through PhotoResolver, which can swap a sentinel made by uploadPhoto for a server URL. Once the
 * server accepts, localPaths on the original strings finds the persisted copies, and
 * OutboxFileStore deletes them. Several submits catch IOException separately, hand the unresolved
 * request to OutboxRepository and report success with an empty response. Reads either pass
 * failures on or, for some lists, turn them into an empty list.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.CompetitorReportResponse
import com.aldazo.sales.data.model.CompetitorReq
import com.aldazo.sales.data.model.LeadReq
import com.aldazo.sales.data.model.LeadResponse
import com.aldazo.sales.data.model.PosmAssetDto
import com.aldazo.sales.data.model.PosmReportResponse
import com.aldazo.sales.data.model.PosmReq
import com.aldazo.sales.data.model.PriceCheckReq
import com.aldazo.sales.data.model.PriceCheckResponse
import com.aldazo.sales.data.model.PriceProductDto
import com.aldazo.sales.data.model.SpgSalesReportResponse
import com.aldazo.sales.data.model.SpgSalesReq
import com.aldazo.sales.data.model.SpgStockRecon
import com.aldazo.sales.data.model.SpgStockReq
import com.aldazo.sales.data.model.SpgStockResponse
import com.aldazo.sales.data.model.StockAuditReq
import com.aldazo.sales.data.model.StockAuditResponse
import com.aldazo.sales.data.model.SubmitSurveyReq
import com.aldazo.sales.data.model.SurveyFormDto
import com.aldazo.sales.data.model.SurveyResponseDto
import com.aldazo.sales.data.sync.OutboxFileStore
import com.aldazo.sales.data.sync.OutboxRepository
import com.aldazo.sales.data.sync.PhotoResolver
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * In-store activity reports — stock audit, POSM, price checks, surveys,
 * competitor, leads, SPG sales and stock, in-store sales and venue activities.
 * Some submissions are queued in the outbox when the network fails.
 */
@Singleton
class InStoreRepository @Inject constructor(
    private val apiService: ApiService,
    private val outbox: OutboxRepository,
    private val photoResolver: PhotoResolver,
    private val fileStore: OutboxFileStore
) {
    /** Upload a local photo file. Returns the server URL, or — when the upload
     *  fails with a network error — a sentinel bound to a persisted copy of the
     *  file, which [PhotoResolver] later resolves to the real URL. */
    suspend fun uploadPhoto(file: File): Result<String> = try {
        // The part is always labelled image/jpeg, whatever the file holds, and is sent under the
        // form field name "photo".
        val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("photo", file.name, requestBody)
        val response = apiService.uploadPhoto(part)
        // The URL is read before the check so that all three conditions are tested together: a
        // blank or missing URL counts as failure, so a success never carries an empty string.
        val url = response.body()?.data?.url
        if (response.isSuccessful && response.body()?.success == true && !url.isNullOrBlank()) {
            Result.success(url)
        } else {
            // With Retrofit, body() is null for a non-2xx response, so in that case the fixed
            // fallback text is used. The server's message appears only when a 2xx body reports
            // success false or lacks a URL.
            Result.failure(Exception(response.body()?.message ?: "Gagal mengunggah foto"))
        }
    } catch (e: IOException) {
        // Persist the photo under a random key and hand back a sentinel so the
        // report flow doesn't block on a network failure.
        val key = java.util.UUID.randomUUID().toString()
        // The returned string is a sentinel wrapping whatever persistKeyed gives back, not a URL.
        // It must later go through a submit method that calls photoResolver.resolve before it
        // reaches the server.
        Result.success(PhotoResolver.sentinel(fileStore.persistKeyed(file, key)))
    } catch (e: Exception) {
        // This branch comes after the IOException one, so only non-network errors become failures.
        // Network errors have already taken the sentinel path above.
        Result.failure(e)
    }

    /**
     * Stock audits carry no photo fields, so the request is sent as is, with no resolving and no
     * file cleanup.
     */
    suspend fun submitStockAudit(visitId: String, req: StockAuditReq): Result<StockAuditResponse> = try {
        val response = apiService.createStockAudit(visitId, req)
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && body?.success == true && data != null) {
            Result.success(data)
        } else {
            Result.failure(Exception(body?.message ?: "Gagal menyimpan"))
        }
    } catch (e: IOException) {
        // Queue the audit for replay. Optimistic success so the report flow doesn't block.
        outbox.enqueueStockAudit(visitId, req)
        // This is a default-constructed placeholder, not server data, so callers see only its
        // default fields until the queued audit is replayed.
        Result.success(StockAuditResponse())
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Item and overall photos keep a null resolution as null. Before/after photos whose resolution
     * is null are dropped from the lists by mapNotNull, so the sent lists can be shorter than the
     * originals.
     */
    suspend fun submitPosm(visitId: String, req: PosmReq): Result<PosmReportResponse> = try {
        // Swap any queued-upload sentinels for real URLs before sending.
        val resolved = req.copy(
            items = req.items.map { it.copy(photoUrl = photoResolver.resolve(it.photoUrl)) },
            beforePhotos = req.beforePhotos.mapNotNull { p ->
                photoResolver.resolve(p.photoUrl)?.let { p.copy(photoUrl = it) }
            },
            afterPhotos = req.afterPhotos.mapNotNull { p ->
                photoResolver.resolve(p.photoUrl)?.let { p.copy(photoUrl = it) }
            },
            overallPhotoUrl = photoResolver.resolve(req.overallPhotoUrl)
        )
        // Only the resolved copy goes to the server. The original req is kept because the cleanup
        // and outbox paths below need its unresolved photo strings.
        val response = apiService.createPosm(visitId, resolved)
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && body?.success == true && data != null) {
            // Report persisted — the local copies of every photo it carried are no longer needed.
            val all = req.items.map { it.photoUrl } +
                req.beforePhotos.map { it.photoUrl } +
                req.afterPhotos.map { it.photoUrl } +
                req.overallPhotoUrl
            // localPaths gets the original strings, since only those can still hold sentinels; the
            // resolved copy would list server URLs instead. The overall photo is included
            // alongside every item, before and after photo.
            photoResolver.localPaths(all).forEach { fileStore.delete(it) }
            Result.success(data)
        } else {
            Result.failure(Exception(body?.message ?: "Gagal menyimpan"))
        }
    } catch (e: IOException) {
        // Queue for replay.
        outbox.enqueuePosm(visitId, req)
        // The original req, not resolved, is queued, so any sentinels survive for the replay to
        // resolve later.
        Result.success(PosmReportResponse())
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** Products available for price checks. */
    suspend fun getPriceProducts(): Result<List<PriceProductDto>> = try {
        // The active filter is passed as the string "true", not a Boolean.
        val response = apiService.getPriceProducts("true")
        if (response.isSuccessful && response.body()?.success == true) {
            // Null data becomes an empty list, so an empty success can mean either no products or
            // a body without data.
            Result.success(response.body()?.data ?: emptyList())
        } else {
            Result.failure(Exception(response.body()?.message ?: "Gagal memuat produk"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun submitPriceChecks(visitId: String, req: PriceCheckReq): Result<Unit> = try {
        // A photo that resolves to null is sent as an empty string rather than dropped, so the
        // number of items stays the same.
        val resolved = req.copy(
            items = req.items.map { it.copy(photoUrl = photoResolver.resolve(it.photoUrl) ?: "") }
        )
        val response = apiService.createPriceChecks(visitId, resolved)
        if (response.isSuccessful && response.body()?.success == true) {
            // Every proof photo persisted — drop the local copies.
            photoResolver.localPaths(req.items.map { it.photoUrl }).forEach { fileStore.delete(it) }
            Result.success(Unit)
        } else {
            Result.failure(Exception(response.body()?.message ?: "Gagal menyimpan"))
        }
    } catch (e: IOException) {
        // The unresolved request is queued and Unit is returned as success, so the caller moves on
        // as if the checks were saved.
        outbox.enqueuePriceChecks(visitId, req)
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** Previously checked items on this visit. */
    suspend fun getPriceChecks(visitId: String): Result<List<PriceCheckResponse>> = try {
        // Every failure path, HTTP, envelope or exception, ends in an empty success, so callers
        // cannot tell "no checks yet" from "could not load".
        val response = apiService.getPriceChecks(visitId)
        if (response.isSuccessful && response.body()?.success == true) {
            Result.success(response.body()?.data ?: emptyList())
        } else {
            Result.success(emptyList())
        }
    } catch (e: Exception) {
        Result.success(emptyList())
    }

    // ─── Surveys ────────────────────────────────────────────────────────────

    /** Active survey forms for an outlet. */
    suspend fun getSurveyForms(outletId: String): Result<List<SurveyFormDto>> = try {
        // Forms are filtered by the string "true" together with the outlet id.
        val response = apiService.getSurveyForms("true", outletId)
        if (response.isSuccessful && response.body()?.success == true) {
            Result.success(response.body()?.data ?: emptyList())
        } else {
            Result.failure(Exception(response.body()?.message ?: "Gagal memuat survei"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Answers follow the same rule as price checks: a null resolution is sent as an empty string,
     * so no answer is dropped.
     */
    suspend fun submitSurvey(visitId: String, req: SubmitSurveyReq): Result<Unit> = try {
        val resolved = req.copy(
            answers = req.answers.map { it.copy(photoUrl = photoResolver.resolve(it.photoUrl) ?: "") }
        )
        val response = apiService.createSurvey(visitId, resolved)
        if (response.isSuccessful && response.body()?.success == true) {
            // Every answer's photo persisted — drop the local copies.
            photoResolver.localPaths(req.answers.map { it.photoUrl }).forEach { fileStore.delete(it) }
            Result.success(Unit)
        } else {
            Result.failure(Exception(response.body()?.message ?: "Gagal menyimpan"))
        }
    } catch (e: IOException) {
        // Queued with the original answers so sentinel photos can be resolved when the outbox
        // replays.
        outbox.enqueueSurvey(visitId, req)
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Like getPriceChecks, every error is turned into an empty list rather than a failure.
     */
    suspend fun getSurveys(visitId: String): Result<List<SurveyResponseDto>> = try {
        val response = apiService.getSurveys(visitId)
        if (response.isSuccessful && response.body()?.success == true) {
            Result.success(response.body()?.data ?: emptyList())
        } else {
            Result.success(emptyList())
        }
    } catch (e: Exception) {
        Result.success(emptyList())
    }

    /**
     * Item photos keep a null resolution as null here, unlike price checks and surveys, which send
     * an empty string.
     */
    suspend fun submitCompetitor(visitId: String, req: CompetitorReq): Result<CompetitorReportResponse> = try {
        // Swap any queued-upload sentinels for real URLs.
        val resolved = req.copy(
            items = req.items.map { it.copy(photoUrl = photoResolver.resolve(it.photoUrl)) }
        )
        // The resolved copy is sent, while req keeps the sentinels for cleanup or queueing.
        val response = apiService.createCompetitor(visitId, resolved)
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && body?.success == true && data != null) {
            // Report persisted — the local copies of its photos are no longer needed.
            photoResolver.localPaths(req.items.map { it.photoUrl }).forEach { fileStore.delete(it) }
            Result.success(data)
        } else {
            Result.failure(Exception(body?.message ?: "Gagal menyimpan"))
        }
    } catch (e: IOException) {
        outbox.enqueueCompetitor(visitId, req)
        // The default-constructed response stands in for the real one until the outbox replays the
        // original request.
        Result.success(CompetitorReportResponse())
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * An exception thrown by the API call becomes a failed Result. Only the first record is used,
     * and an empty list gives null.
     */
    suspend fun getStockAudit(visitId: String): Result<StockAuditResponse?> = try {
        apiService.getStockAudit(visitId).toListResult("Gagal memuat stok")
            .map { it.firstOrNull() }
    } catch (e: Exception) { Result.failure(e) }

    /**
     * Same first-record pattern as getStockAudit: an empty list from the server gives a success
     * holding null.
     */
    suspend fun getPosm(visitId: String): Result<PosmReportResponse?> = try {
        apiService.getPosm(visitId).toListResult("Gagal memuat POSM")
            .map { it.firstOrNull() }
    } catch (e: Exception) { Result.failure(e) }

    /**
     * Unlike the per-visit lists, a failure here is returned as a failure, not an empty list.
     */
    suspend fun getPosmAssets(): Result<List<PosmAssetDto>> = try {
        val response = apiService.getPosmAssets()
        if (response.isSuccessful && response.body()?.success == true) {
            Result.success(response.body()?.data ?: emptyList())
        } else {
            Result.failure(Exception(response.body()?.message ?: "Gagal memuat aset POSM"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Only the first competitor report is used; any later records in the list are ignored.
     */
    suspend fun getCompetitor(visitId: String): Result<CompetitorReportResponse?> = try {
        apiService.getCompetitor(visitId).toListResult("Gagal memuat kompetitor")
            .map { it.firstOrNull() }
    } catch (e: Exception) { Result.failure(e) }

    // ─── Leads ──────────────────────────────────────────────────────────────

    suspend fun submitLead(visitId: String, req: LeadReq): Result<LeadResponse> = try {
        // There is no IOException branch, so a network failure becomes a failed Result and nothing
        // is queued.
        val resolved = req.copy(photoUrl = photoResolver.resolve(req.photoUrl))
        val response = apiService.createLead(visitId, resolved)
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && body?.success == true && data != null) {
            // The single lead photo is wrapped in a list because localPaths takes a list of
            // strings.
            photoResolver.localPaths(listOf(req.photoUrl)).forEach { fileStore.delete(it) }
            Result.success(data)
        } else {
            Result.failure(Exception(body?.message ?: "Gagal menyimpan"))
        }
    } catch (e: Exception) { Result.failure(e) }

    suspend fun getLeads(visitId: String): Result<List<LeadResponse>> = try {
        // Unlike the other visit reads, the whole list is returned, not just its first record.
        apiService.getLeads(visitId).toListResult("Gagal memuat leads")
    } catch (e: Exception) { Result.failure(e) }

    // ─── SPG sales ──────────────────────────────────────────────────────────

    suspend fun submitSpgSales(visitId: String, req: SpgSalesReq): Result<SpgSalesReportResponse> = try {
        // The request is sent unchanged: no photo resolution, no cleanup and no outbox fallback,
        // so any exception becomes a failure.
        val response = apiService.createSpgSales(visitId, req)
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && body?.success == true && data != null) {
            Result.success(data)
        } else {
            Result.failure(Exception(body?.message ?: "Gagal menyimpan"))
        }
    } catch (e: Exception) { Result.failure(e) }

    suspend fun getSpgSales(visitId: String): Result<SpgSalesReportResponse?> = try {
        // An empty list gives success with null, so callers must handle a null report.
        apiService.getSpgSales(visitId).toListResult("Gagal memuat penjualan")
            .map { it.firstOrNull() }
    } catch (e: Exception) { Result.failure(e) }

    // ─── In-store sales ─────────────────────────────────────────────────────

    /** SPG products for in-store sales. */
    suspend fun getInstoreSaleProducts(): Result<List<com.aldazo.sales.data.model.ProductDto>> = try {
        // Passes the active flag as the string "true", like the other catalogue reads.
        val response = apiService.getProductSpg("true")
        if (response.isSuccessful && response.body()?.success == true) {
            // The product list sits one level deeper than in the other responses, at data.data. A
            // null at either level gives an empty list.
            Result.success(response.body()?.data?.data ?: emptyList())
        } else {
            Result.failure(Exception(response.body()?.message ?: "Gagal memuat produk SPG"))
        }
    } catch (e: Exception) { Result.failure(e) }

    /** Outlet prices for a visit. */
    suspend fun getOutletPrices(visitId: String): Result<List<com.aldazo.sales.data.model.OutletPriceDto>> = try {
        // Lets toListResult turn the response into a list Result, passing the fallback message for
        // failures; exceptions become failures.
        apiService.getOutletPrices(visitId).toListResult("Gagal memuat harga toko")
    } catch (e: Exception) { Result.failure(e) }

    /** Set outlet prices for a visit. */
    suspend fun setOutletPrices(
        visitId: String,
        req: com.aldazo.sales.data.model.SetOutletPricesReq
    ): Result<Unit> = try {
        // Any data in the reply is ignored; only the HTTP status and the success flag decide the
        // result.
        val response = apiService.setOutletPrices(visitId, req)
        if (response.isSuccessful && response.body()?.success == true) {
            Result.success(Unit)
        } else {
            Result.failure(Exception(response.body()?.message ?: "Gagal menyimpan harga"))
        }
    } catch (e: Exception) { Result.failure(e) }

    /**
     * Both photo fields are resolved separately; the original req keeps the sentinels, which the
     * cleanup and the outbox path both need.
     */
    suspend fun submitInstoreSale(
        visitId: String,
        req: com.aldazo.sales.data.model.InstoreSaleReq
    ): Result<com.aldazo.sales.data.model.InstoreSaleResponse> = try {
        // Swap queued-upload sentinels for real URLs.
        val resolved = req.copy(
            buyerPhotoUrl = photoResolver.resolve(req.buyerPhotoUrl),
            paymentProofUrl = photoResolver.resolve(req.paymentProofUrl)
        )
        val response = apiService.createInstoreSale(visitId, resolved)
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && body?.success == true && data != null) {
            // Sale persisted — the local copies of its photos are no longer needed.
            photoResolver.localPaths(listOf(req.buyerPhotoUrl, req.paymentProofUrl))
                .forEach { fileStore.delete(it) }
            // Deletion runs before success is returned, and only for strings localPaths maps to
            // local copies.
            Result.success(data)
        } else {
            Result.failure(Exception(body?.message ?: "Gagal menyimpan"))
        }
    } catch (e: IOException) {
        // Queue for replay.
        outbox.enqueueInstoreSale(visitId, req)
        // The fully qualified default constructor gives a placeholder sale until the queued
        // request is replayed.
        Result.success(com.aldazo.sales.data.model.InstoreSaleResponse())
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun getInstoreSales(visitId: String): Result<List<com.aldazo.sales.data.model.InstoreSaleResponse>> = try {
        // The whole list is returned; exceptions from the call become failures.
        apiService.getInstoreSales(visitId).toListResult("Gagal memuat penjualan in store")
    } catch (e: Exception) { Result.failure(e) }

    // ─── Venue activity ─────────────────────────────────────────────────────

    /** Submit a venue activity for a visit. */
    suspend fun uploadVenueActivity(
        visitId: String,
        req: com.aldazo.sales.data.model.VenueActivityReq
    ): Result<com.aldazo.sales.data.model.VenueActivityResponse> = try {
        // The request goes out as given, with no photo resolution or queueing, and any exception
        // becomes a failure.
        val response = apiService.createVenueActivity(visitId, req)
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && body?.success == true && data != null) {
            Result.success(data)
        } else {
            Result.failure(Exception(body?.message ?: "Gagal menyimpan"))
        }
    } catch (e: Exception) { Result.failure(e) }

    suspend fun getVenueActivities(visitId: String): Result<List<com.aldazo.sales.data.model.VenueActivityResponse>> = try {
        // Non-success responses and exceptions both yield an empty list, so this read never fails.
        val response = apiService.getVenueActivities(visitId)
        if (response.isSuccessful && response.body()?.success == true) {
            Result.success(response.body()?.data ?: emptyList())
        } else Result.success(emptyList())
    } catch (e: Exception) { Result.success(emptyList()) }

    // ─── SPG store stock + reconciliation ───────────────────────────────────

    /** Submit an SPG stock report for a visit. */
    suspend fun submitSpgStock(visitId: String, req: SpgStockReq): Result<SpgStockResponse> = try {
        // Needs non-null data as well as a success flag, and gives no offline fallback.
        val response = apiService.createSpgStock(visitId, req)
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && body?.success == true && data != null) {
            Result.success(data)
        } else {
            Result.failure(Exception(body?.message ?: "Gagal menyimpan"))
        }
    } catch (e: Exception) { Result.failure(e) }

    /** Get stock reports submitted during a visit. */
    suspend fun getSpgStock(visitId: String): Result<List<SpgStockResponse>> = try {
        // As with venue activities, any error is turned into an empty success.
        val response = apiService.getSpgStock(visitId)
        if (response.isSuccessful && response.body()?.success == true) {
            Result.success(response.body()?.data ?: emptyList())
        } else Result.success(emptyList())
    } catch (e: Exception) { Result.success(emptyList()) }

    /** Fetch the stock reconciliation for a visit. */
    suspend fun getSpgStockRecon(visitId: String): Result<SpgStockRecon> = try {
        // The reconciliation must be present: a success flag with null data is still returned as a
        // failure with the fallback message.
        val response = apiService.getSpgStockRecon(visitId)
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && body?.success == true && data != null) {
            Result.success(data)
        } else {
            Result.failure(Exception(body?.message ?: "Gagal memuat rekonsiliasi"))
        }
    } catch (e: Exception) { Result.failure(e) }
}
