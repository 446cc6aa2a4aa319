/*
 * Declares the Retrofit contract for the app's backend: each suspend method binds one HTTP verb
 * and one relative path, and Retrofit builds the implementation at runtime from the annotations.
 * Every call returns a retrofit2 Response, so callers check the status code and error body
 * themselves instead of catching an exception on a non-2xx reply. Network failures still arrive as
 * thrown exceptions. Payloads are wrapped in ApiResponse, except for the two endpoints that return
 * a bare body. Visit-scoped calls put the visit id into the {id} path segment. Multipart methods
 * pair a file part with text fields sent as RequestBody values.
 */
package com.aldazo.sales.data.api

import com.aldazo.sales.data.model.AccessRequestItem
import com.aldazo.sales.data.model.AccessStatusResponse
import com.aldazo.sales.data.model.ApiResponse
import com.aldazo.sales.data.model.AppVersionResponse
import com.aldazo.sales.data.model.Attendance
import com.aldazo.sales.data.model.AttendanceDay
import com.aldazo.sales.data.model.AttendanceRequest
import com.aldazo.sales.data.model.BillingDto
import com.aldazo.sales.data.model.BranchDto
import com.aldazo.sales.data.model.ChangePasswordRequest
import com.aldazo.sales.data.model.ChatConversationDetailDto
import com.aldazo.sales.data.model.ChatConversationDto
import com.aldazo.sales.data.model.ChatMessageDto
import com.aldazo.sales.data.model.CheckInVisitRequest
import com.aldazo.sales.data.model.CheckOutVisitRequest
import com.aldazo.sales.data.model.CheckinHistoryResponse
import com.aldazo.sales.data.model.CompetitorReportResponse
import com.aldazo.sales.data.model.CompetitorReq
import com.aldazo.sales.data.model.CreateGroupReq
import com.aldazo.sales.data.model.CreateMakeupRequest
import com.aldazo.sales.data.model.CreateOrderRequest
import com.aldazo.sales.data.model.CreateTaskReq
import com.aldazo.sales.data.model.DeviceTokenRequest
import com.aldazo.sales.data.model.Document
import com.aldazo.sales.data.model.FaceRegisterResponse
import com.aldazo.sales.data.model.FaceStatus
import com.aldazo.sales.data.model.ForgotPasswordRequest
import com.aldazo.sales.data.model.IdCardConfigResponse
import com.aldazo.sales.data.model.InstoreSaleReq
import com.aldazo.sales.data.model.InstoreSaleResponse
import com.aldazo.sales.data.model.LeadReq
import com.aldazo.sales.data.model.LeadResponse
import com.aldazo.sales.data.model.Leaderboard
import com.aldazo.sales.data.model.Leave
import com.aldazo.sales.data.model.LeaveRequest
import com.aldazo.sales.data.model.LoginRequest
import com.aldazo.sales.data.model.LoginResponse
import com.aldazo.sales.data.model.MakeupEligible
import com.aldazo.sales.data.model.MakeupRequest
import com.aldazo.sales.data.model.MarkReadReq
import com.aldazo.sales.data.model.MissedDay
import com.aldazo.sales.data.model.NbsRecommendation
import com.aldazo.sales.data.model.NearbyOutletDto
import com.aldazo.sales.data.model.Notification
import com.aldazo.sales.data.model.OrderDto
import com.aldazo.sales.data.model.OutletDto
import com.aldazo.sales.data.model.OutletPriceDto
import com.aldazo.sales.data.model.PaginatedResponse
import com.aldazo.sales.data.model.PingRequest
import com.aldazo.sales.data.model.PosmAssetDto
import com.aldazo.sales.data.model.PosmReportResponse
import com.aldazo.sales.data.model.PosmReq
import com.aldazo.sales.data.model.PresignRequest
import com.aldazo.sales.data.model.PriceCheckReq
import com.aldazo.sales.data.model.PriceCheckResponse
import com.aldazo.sales.data.model.PriceProductDto
import com.aldazo.sales.data.model.ProductDto
import com.aldazo.sales.data.model.RegisterOutletReq
import com.aldazo.sales.data.model.SalesHistoryResponse
import com.aldazo.sales.data.model.SendMessageReq
import com.aldazo.sales.data.model.SetOutletPricesReq
import com.aldazo.sales.data.model.SettingsDto
import com.aldazo.sales.data.model.SkipVisitRequest
import com.aldazo.sales.data.model.SpgSalesReportResponse
import com.aldazo.sales.data.model.SpgSalesReq
import com.aldazo.sales.data.model.SpgStockRecon
import com.aldazo.sales.data.model.SpgStockReq
import com.aldazo.sales.data.model.SpgStockResponse
import com.aldazo.sales.data.model.StartDirectReq
import com.aldazo.sales.data.model.StockAuditReq
import com.aldazo.sales.data.model.StockAuditResponse
import com.aldazo.sales.data.model.SubmitSurveyReq
import com.aldazo.sales.data.model.SubscriptionChangeDto
import com.aldazo.sales.data.model.SurveyFormDto
import com.aldazo.sales.data.model.SurveyResponseDto
import com.aldazo.sales.data.model.TargetAchievement
import com.aldazo.sales.data.model.Task
import com.aldazo.sales.data.model.TodayActivitySummary
import com.aldazo.sales.data.model.TransaksiToday
import com.aldazo.sales.data.model.UnreadCount
import com.aldazo.sales.data.model.UpdateTaskStatus
import com.aldazo.sales.data.model.UploadResp
import com.aldazo.sales.data.model.User
import com.aldazo.sales.data.model.VenueActivityReq
import com.aldazo.sales.data.model.VenueActivityResponse
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.data.model.VisitNotesRequest
import com.aldazo.sales.data.model.VisitSummary

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

// ============================================================
// API SERVICE
// ============================================================

interface ApiService {

    // ─── Auth ────────────────────────────────────────────
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<ApiResponse<LoginResponse>>

    /**
     * The payload is typed Any, so callers get the ApiResponse envelope but read no typed data
     * from it.
     */
    @POST("auth/forgot-password")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest): Response<ApiResponse<Any>>

    /**
     * Works on the fixed users/me path, so no user id is passed here. The current user has to be
     * identified by the request itself rather than by anything in this signature.
     */
    @PUT("users/me/change-password")
    suspend fun changePassword(@Body request: ChangePasswordRequest): Response<ApiResponse<Any>>

    /**
     * Uses the same DeviceTokenRequest body as deleteDeviceToken, so one request object can
     * register a token and later remove it.
     */
    @POST("users/me/device-token")
    suspend fun registerDeviceToken(@Body request: DeviceTokenRequest): Response<ApiResponse<Any>>

    @HTTP(method = "DELETE", path = "users/me/device-token", hasBody = true)
    suspend fun deleteDeviceToken(@Body request: DeviceTokenRequest): Response<ApiResponse<Any>>

    // ─── Profile ─────────────────────────────────────────
    @Multipart
    @PUT("users/me/photo")
    suspend fun updateProfilePhoto(
        @Part photo: MultipartBody.Part,
    ): Response<ApiResponse<User>>

    // ─── Attendance ──────────────────────────────────────
    @Multipart
    @POST("attendance/check-in")
    suspend fun checkInWithSelfie(
        @Part selfie:      MultipartBody.Part,
        @Part("latitude")  latitude:  RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("address")   address:   RequestBody,
        @Part("accuracy")      accuracy:      RequestBody,
        @Part("is_mock_location") isMock:     RequestBody,
        @Part("client_uuid")   clientUuid:    RequestBody,
    ): Response<ApiResponse<Attendance>>

    /**
     * Posts to the same check-in path as checkInWithSelfie and still needs a selfie part. It adds
     * skip_face and pin text parts and sends no client_uuid part.
     */
    @Multipart
    @POST("attendance/check-in")
    suspend fun checkInWithPin(
        @Part selfie:        MultipartBody.Part,
        @Part("latitude")    latitude:    RequestBody,
        @Part("longitude")   longitude:   RequestBody,
        @Part("address")     address:     RequestBody,
        @Part("skip_face")   skipFace:    RequestBody,
        @Part("pin")         pin:         RequestBody,
        @Part("accuracy")        accuracy:        RequestBody,
        @Part("is_mock_location") isMock:         RequestBody,
    ): Response<ApiResponse<Attendance>>

    /**
     * Same path as the multipart variants, but AttendanceRequest goes as a serialized body rather
     * than form parts, so no photo file is attached.
     */
    @POST("attendance/check-in")
    suspend fun checkIn(@Body request: AttendanceRequest): Response<ApiResponse<Attendance>>

    /**
     * Mirrors checkInWithSelfie field for field, including client_uuid, and only the path differs.
     * A change to one form layout usually has to be made in the other as well.
     */
    @Multipart
    @POST("attendance/check-out")
    suspend fun checkOutWithSelfie(
        @Part selfie:      MultipartBody.Part,
        @Part("latitude")  latitude:  RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("address")   address:   RequestBody,
        @Part("accuracy")      accuracy:      RequestBody,
        @Part("is_mock_location") isMock:     RequestBody,
        @Part("client_uuid")   clientUuid:    RequestBody,
    ): Response<ApiResponse<Attendance>>

    /**
     * Mirrors checkInWithPin with the check-out path: same selfie part, skip_face and pin fields,
     * and no client_uuid.
     */
    @Multipart
    @POST("attendance/check-out")
    suspend fun checkOutWithPin(
        @Part selfie:        MultipartBody.Part,
        @Part("latitude")    latitude:    RequestBody,
        @Part("longitude")   longitude:   RequestBody,
        @Part("address")     address:     RequestBody,
        @Part("skip_face")   skipFace:    RequestBody,
        @Part("pin")         pin:         RequestBody,
        @Part("accuracy")        accuracy:        RequestBody,
        @Part("is_mock_location") isMock:         RequestBody,
    ): Response<ApiResponse<Attendance>>

    /**
     * The plain-body check-out, the counterpart of checkIn, which sends an AttendanceRequest with
     * no photo.
     */
    @POST("attendance/check-out")
    suspend fun checkOut(@Body request: AttendanceRequest): Response<ApiResponse<Attendance>>

    /**
     * Returns a list rather than one record, so a day can yield several attendance entries and the
     * caller chooses among them.
     */
    @GET("attendance/today")
    suspend fun getTodayAttendance(): Response<ApiResponse<List<Attendance>>>

    /**
     * Both dates default to null, and Retrofit leaves a null query parameter out. Calling with no
     * arguments sends bare attendance/history, and getAttendanceHistory(start = s) sends only
     * start_date.
     */
    @GET("attendance/history")
    suspend fun getAttendanceHistory(
        @Query("start_date") start: String? = null,
        @Query("end_date")   end:   String? = null,
    ): Response<ApiResponse<List<Attendance>>>

    /**
     * Unlike the history call, both bounds are required non-null strings and are passed through
     * unchanged, so the caller owns their format.
     */
    @GET("attendance/history/calendar")
    suspend fun getAttendanceCalendar(
        @Query("start_date") startDate: String,
        @Query("end_date")   endDate:   String,
    ): Response<ApiResponse<List<AttendanceDay>>>

    // Upload foto ke backend
    @Multipart
    @POST("uploads/photo")
    suspend fun uploadPhoto(
        @Part photo: MultipartBody.Part,
    ): Response<ApiResponse<UploadResp>>

    // ─── Visits ──────────────────────────────────────────
    @GET("visits/today")
    suspend fun getTodayVisits(): Response<ApiResponse<List<Visit>>>

    /**
     * Returns one aggregated TodayActivitySummary object rather than the visit list from
     * getTodayVisits.
     */
    @GET("visits/today/activity-summary")
    suspend fun getTodayActivitySummary(): Response<ApiResponse<TodayActivitySummary>>

    /** Transaksi toko hari ini. outletId opsional untuk filter per-outlet. */
    @GET("orders/today/transaksi")
    suspend fun getTodayTransaksi(@Query("outlet_id") outletId: String? = null): Response<ApiResponse<TransaksiToday>>

    /**
     * Retrofit replaces {id} with the given id and URL-encodes it. The same id then identifies the
     * visit for check-out, notes and every extra below.
     */
    @POST("visits/{id}/check-in")
    suspend fun checkInVisit(
        @Path("id") id: String,
        @Body request: CheckInVisitRequest,
    ): Response<ApiResponse<Visit>>

    /** Check-in kunjungan dengan foto. */
    @Multipart
    @POST("visits/{id}/check-in")
    suspend fun checkInVisitWithPhoto(
        @Path("id") id: String,
        @Part photo: MultipartBody.Part,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("accuracy") accuracy: RequestBody,
        @Part("is_mock_location") isMock: RequestBody,
        @Part("out_of_geofence_reason") outOfGeofenceReason: RequestBody,
        @Part("notes") notes: RequestBody,
    ): Response<ApiResponse<Visit>>

    /**
     * Closes the visit opened through checkInVisit or checkInVisitWithPhoto, using the same {id}
     * path segment.
     */
    @POST("visits/{id}/check-out")
    suspend fun checkOutVisit(
        @Path("id") id: String,
        @Body request: CheckOutVisitRequest,
    ): Response<ApiResponse<Visit>>

    /**
     * PATCH on a notes subpath updates only the notes of the visit and returns the resulting
     * Visit.
     */
    @PATCH("visits/{id}/notes")
    suspend fun updateVisitNotes(
        @Path("id") id: String,
        @Body body: VisitNotesRequest,
    ): Response<ApiResponse<Visit>>

    // ─── Price Products & Prices ─────────────────────────
    @GET("price-products")
    suspend fun getPriceProducts(
        @Query("active") active: String = "true",
    ): Response<ApiResponse<List<PriceProductDto>>>

    /**
     * Prices are fetched by visit id, not outlet id, so a visit id is needed before outlet prices
     * can be read.
     */
    @GET("visits/{id}/outlet-prices")
    suspend fun getOutletPrices(@Path("id") id: String): Response<ApiResponse<List<OutletPriceDto>>>

    /**
     * Returns ApiResponse<Any>, so the stored prices are not read back as typed data.
     * getOutletPrices gives the typed list.
     */
    @PUT("visits/{id}/outlet-prices")
    suspend fun setOutletPrices(
        @Path("id") id: String,
        @Body request: SetOutletPricesReq,
    ): Response<ApiResponse<Any>>

    /**
     * Returns the created OrderDto in the envelope, the same model getOrders lists.
     */
    @POST("orders")
    suspend fun createOrder(@Body request: CreateOrderRequest): Response<ApiResponse<OrderDto>>

    /**
     * Defaults request page 1 with 50 items, and a null visitId is left out of the query. For
     * example, getOrders(page = 2) sends page=2&limit=50 with no visit_id.
     */
    @GET("orders")
    suspend fun getOrders(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50,
        @Query("visit_id") visitId: String? = null,
    ): Response<ApiResponse<PaginatedResponse<OrderDto>>>

    /** Riwayat penjualan per outlet. */
    @GET("orders/outlet/{outletId}/history")
    suspend fun getOutletSalesHistory(
        @Path("outletId") outletId: String,
    ): Response<ApiResponse<SalesHistoryResponse>>

    /** Riwayat check-in per outlet. */
    @GET("visits/outlet/{outletId}/checkin-history")
    suspend fun getOutletCheckinHistory(
        @Path("outletId") outletId: String,
    ): Response<ApiResponse<CheckinHistoryResponse>>

    // ─── Tasks ───────────────────────────────────────────
    @GET("tasks/my")
    suspend fun getMyTasks(): Response<ApiResponse<List<Task>>>

    /**
     * Same Task model as getMyTasks but a different path, tasks/created instead of tasks/my.
     */
    @GET("tasks/created")
    suspend fun getCreatedTasks(): Response<ApiResponse<List<Task>>>

    /**
     * Returns the created Task, the model that updateTaskStatus and both task lists also use.
     */
    @POST("tasks")
    suspend fun createTask(@Body req: CreateTaskReq): Response<ApiResponse<Task>>

    /**
     * The status change is sent as an UpdateTaskStatus body under the task's id, and the updated
     * Task comes back.
     */
    @PUT("tasks/{id}/status")
    suspend fun updateTaskStatus(
        @Path("id") id: String,
        @Body request: UpdateTaskStatus,
    ): Response<ApiResponse<Task>>

    /**
     * Takes no parameters and reads the target from the targets/me path, like the other me
     * endpoints.
     */
    @GET("targets/me")
    suspend fun getMyTarget(): Response<ApiResponse<TargetAchievement>>

    /**
     * A null role is left out of the query, so the default call sends bare visits/leaderboard.
     */
    @GET("visits/leaderboard")
    suspend fun getLeaderboard(
        @Query("role") role: String? = null,
    ): Response<ApiResponse<Leaderboard>>

    /**
     * Returns one VisitSummary object from the visits report path, with no date or filter
     * parameters.
     */
    @GET("visits/report/summary")
    suspend fun getVisitSummary(): Response<ApiResponse<VisitSummary>>

    // ─── Documents ───────────────────────────────────────
    @GET("documents")
    suspend fun getMyDocuments(): Response<ApiResponse<List<Document>>>

    // ─── Leaves ──────────────────────────────────────────
    @GET("leaves/my")
    suspend fun getMyLeaves(): Response<ApiResponse<List<Leave>>>

    /**
     * Returns the created Leave, the same model getMyLeaves lists.
     */
    @POST("leaves")
    suspend fun createLeave(@Body request: LeaveRequest): Response<ApiResponse<Leave>>

    // ─── Visit Makeup ────────────────────────────────────
    @GET("visits/makeup/missed")
    suspend fun getMakeupMissed(@Query("days") days: Int = 30): Response<ApiResponse<List<MissedDay>>>

    /**
     * The date is a required string passed as-is. Together with getMakeupMissed it lets a caller
     * go from a missed day to its eligibility.
     */
    @GET("visits/makeup/eligible")
    suspend fun getMakeupEligible(@Query("date") date: String): Response<ApiResponse<MakeupEligible>>

    /**
     * Lists makeup requests from the requests/mine path and takes no parameters.
     */
    @GET("visits/makeup/requests/mine")
    suspend fun getMyMakeupRequests(): Response<ApiResponse<List<MakeupRequest>>>

    /**
     * Sends a CreateMakeupRequest and returns the resulting MakeupRequest, the model
     * getMyMakeupRequests lists.
     */
    @POST("visits/makeup/requests")
    suspend fun createMakeupRequest(@Body request: CreateMakeupRequest): Response<ApiResponse<MakeupRequest>>

    /**
     * Typed as Visit, the same model getTodayVisits yields, rather than a separate makeup type.
     */
    @GET("visits/makeup/tasks")
    suspend fun getMakeupTasks(): Response<ApiResponse<List<Visit>>>

    // ─── Visit Extras ────────────────────────────────────
    @GET("visits/{id}/posm")
    suspend fun getPosm(@Path("id") id: String): Response<ApiResponse<List<PosmReportResponse>>>

    /**
     * Read side of createStockAudit. Results come back as a list under the same visit id.
     */
    @GET("visits/{id}/stock-audit")
    suspend fun getStockAudit(@Path("id") id: String): Response<ApiResponse<List<StockAuditResponse>>>

    /**
     * Read side of createSurvey. Each submitted SurveyResponseDto for the visit comes back in a
     * list.
     */
    @GET("visits/{id}/surveys")
    suspend fun getSurveys(@Path("id") id: String): Response<ApiResponse<List<SurveyResponseDto>>>

    /**
     * Read side of createPriceChecks, keyed by the same visit id.
     */
    @GET("visits/{id}/price-checks")
    suspend fun getPriceChecks(@Path("id") id: String): Response<ApiResponse<List<PriceCheckResponse>>>

    /**
     * Read side of createInstoreSale, keyed by the same visit id.
     */
    @GET("visits/{id}/instore-sales")
    suspend fun getInstoreSales(@Path("id") id: String): Response<ApiResponse<List<InstoreSaleResponse>>>

    // ─── Notifications ───────────────────────────────────
    @GET("notifications")
    suspend fun getNotifications(): Response<ApiResponse<PaginatedResponse<Notification>>>

    /**
     * Returns only a count object, which is lighter than paging through getNotifications.
     */
    @GET("notifications/unread-count")
    suspend fun getUnreadCount(): Response<ApiResponse<UnreadCount>>

    /**
     * Marks a single notification by the id in the path and reads no typed data back.
     */
    @POST("notifications/{id}/read")
    suspend fun markNotificationRead(@Path("id") id: String): Response<ApiResponse<Any>>

    /**
     * Takes no id or body and targets every notification through one call.
     */
    @POST("notifications/read-all")
    suspend fun markAllNotificationsRead(): Response<ApiResponse<Any>>

    // ─── Chat ────────────────────────────────────────────
    @GET("chat/conversations")
    suspend fun getChatConversations(): Response<ApiResponse<List<ChatConversationDto>>>

    /**
     * Returns the detail model, where getChatConversations returns the lighter ChatConversationDto
     * list.
     */
    @GET("chat/conversations/{id}")
    suspend fun getChatConversation(@Path("id") id: String): Response<ApiResponse<ChatConversationDetailDto>>

    /**
     * With before left null, Retrofit drops the parameter and requests the first page. Passing a
     * value sends before alongside limit, which defaults to 30.
     */
    @GET("chat/conversations/{id}/messages")
    suspend fun getChatMessages(
        @Path("id") id: String,
        @Query("before") before: String? = null,
        @Query("limit") limit: Int = 30,
    ): Response<ApiResponse<List<ChatMessageDto>>>

    /**
     * Returns the stored ChatMessageDto, the same model getChatMessages lists.
     */
    @POST("chat/conversations/{id}/messages")
    suspend fun sendChatMessage(
        @Path("id") id: String,
        @Body req: SendMessageReq,
    ): Response<ApiResponse<ChatMessageDto>>

    /**
     * Sends a MarkReadReq body for the conversation named by id. The payload type is Unit, so
     * nothing is read back.
     */
    @POST("chat/conversations/{id}/read")
    suspend fun markChatRead(
        @Path("id") id: String,
        @Body req: MarkReadReq,
    ): Response<ApiResponse<Unit>>

    /**
     * Returns the detail model, the same type createChatGroup returns.
     */
    @POST("chat/conversations/direct")
    suspend fun startChatDirect(@Body req: StartDirectReq): Response<ApiResponse<ChatConversationDetailDto>>

    /**
     * Returns the created conversation as ChatConversationDetailDto.
     */
    @POST("chat/conversations/group")
    suspend fun createChatGroup(@Body req: CreateGroupReq): Response<ApiResponse<ChatConversationDetailDto>>

    /**
     * Reuses ChatConversationDto, so joinable cases come back in the same shape as the
     * conversation list.
     */
    @GET("chat/cases")
    suspend fun getJoinableCases(): Response<ApiResponse<List<ChatConversationDto>>>

    /**
     * POST with no body. The conversation id in the path is the only input.
     */
    @POST("chat/conversations/{id}/join")
    suspend fun joinChatGroup(@Path("id") id: String): Response<ApiResponse<Unit>>

    @DELETE("chat/conversations/{id}/leave")
    suspend fun leaveChatGroup(@Path("id") id: String): Response<ApiResponse<Unit>>

    /**
     * Same part layout and UploadResp result as uploadPhoto, but posted to the chat upload path.
     */
    @Multipart
    @POST("chat/upload")
    suspend fun uploadChatPhoto(
        @Part photo: MultipartBody.Part,
    ): Response<ApiResponse<UploadResp>>

    // ─── Tracking ────────────────────────────────────────
    @POST("tracking/ping")
    suspend fun ping(@Body request: PingRequest): Response<ApiResponse<Any>>

    /**
     * The result is a string-to-string map rather than a model class, so callers look entries up
     * by key.
     */
    @POST("uploads/presign")
    suspend fun presignPhotos(@Body request: PresignRequest): Response<ApiResponse<Map<String, String>>>

    // ─── Next Best Store ─────────────────────────────────
    @GET("next-best-store")
    suspend fun getNextBestStore(
        @Query("limit") limit: Int = 20,
    ): Response<ApiResponse<List<NbsRecommendation>>>

    // ─── App Update ──────────────────────────────────────
    @GET("app/version")
    suspend fun getAppVersion(): Response<AppVersionResponse>

    // ─── Access Control ──────────────────────────────────
    @GET("access/status")
    suspend fun getAccessStatus(
        @Query("feature") feature: String = "manual_leads",
    ): Response<ApiResponse<AccessStatusResponse>>

    /**
     * A raw Map body rather than a request class. Key names are chosen by the caller, and a wrong
     * key is not caught at compile time.
     */
    @POST("access/request")
    suspend fun requestAccess(
        @Body body: Map<String, String>,
    ): Response<ApiResponse<AccessRequestItem>>

    /**
     * Lists access requests in the same AccessRequestItem model that requestAccess returns.
     */
    @GET("access/requests")
    suspend fun getAccessRequests(): Response<ApiResponse<List<AccessRequestItem>>>

    /**
     * Acts on the request named by id, sends no body, and returns the updated item.
     */
    @POST("access/requests/{id}/approve")
    suspend fun approveAccess(@Path("id") id: String): Response<ApiResponse<AccessRequestItem>>

    /**
     * Counterpart of approveAccess: same path shape, no body, and the updated item comes back.
     */
    @POST("access/requests/{id}/reject")
    suspend fun rejectAccess(@Path("id") id: String): Response<ApiResponse<AccessRequestItem>>

    // ─── Branches ────────────────────────────────────────
    @GET("branches")
    suspend fun getBranches(
        @Query("status") status: String = "active",
        @Query("limit") limit: Int = 500,
    ): Response<ApiResponse<PaginatedResponse<BranchDto>>>

    // ─── Settings ────────────────────────────────────────
    @GET("settings")
    suspend fun getSettings(): Response<ApiResponse<SettingsDto>>

    // ─── Face Register ───────────────────────────────────
    @Multipart
    @POST("face/register")
    suspend fun registerFace(
        @Part photo: MultipartBody.Part,
        @Part("direction") direction: RequestBody,
    ): Response<ApiResponse<FaceRegisterResponse>>

    /**
     * Takes no parameters and returns the FaceStatus model.
     */
    @GET("face/status")
    suspend fun getFaceStatus(): Response<ApiResponse<FaceStatus>>

    // ─── Public ──────────────────────────────────────────
    @GET("public/id-card-config")
    suspend fun getIdCardConfig(): Response<IdCardConfigResponse>

    // ─── Users ───────────────────────────────────────────────────────────────
    @GET("users/directory")
    suspend fun getUserDirectory(): Response<ApiResponse<PaginatedResponse<User>>>

    // ─── Outlets ─────────────────────────────────────────────────────────────
    @GET("outlets/nearby")
    suspend fun getNearby(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("radius_m") radiusM: Int,
        @Query("limit") limit: Int = 50,
    ): Response<ApiResponse<List<NearbyOutletDto>>>

    // ─── Outlets (Register) ─────────────────────────────────
    @POST("outlets/register")
    suspend fun registerOutlet(@Body request: RegisterOutletReq): Response<ApiResponse<OutletDto>>

    // ─── Products (Visit catalog) ───────────────────────────
    @GET("products")
    suspend fun getProducts(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 500,
    ): Response<ApiResponse<PaginatedResponse<ProductDto>>>

    /**
     * Returns the same paginated ProductDto model as getProducts. activeOnly is a string, sent
     * literally as active_only=true unless overridden.
     */
    @GET("product-spg")
    suspend fun getProductSpg(
        @Query("active_only") activeOnly: String = "true",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 500,
    ): Response<ApiResponse<PaginatedResponse<ProductDto>>>

    // ─── POSM assets ─────────────────────────────────────
    @GET("posm-assets")
    suspend fun getPosmAssets(): Response<ApiResponse<List<PosmAssetDto>>>

    /**
     * Write side of getPosm. It returns one PosmReportResponse, while the read side returns a
     * list.
     */
    @POST("visits/{id}/posm")
    suspend fun createPosm(
        @Path("id") id: String,
        @Body request: PosmReq,
    ): Response<ApiResponse<PosmReportResponse>>

    // ─── Visit extras (write side) ───────────────────────
    @GET("surveys")
    suspend fun getSurveyForms(
        @Query("active") active: String = "true",
        @Query("outlet_id") outletId: String? = null,
    ): Response<ApiResponse<List<SurveyFormDto>>>

    /**
     * Returns one SurveyResponseDto, the same model getSurveys lists for the visit.
     */
    @POST("visits/{id}/surveys")
    suspend fun createSurvey(
        @Path("id") id: String,
        @Body request: SubmitSurveyReq,
    ): Response<ApiResponse<SurveyResponseDto>>

    /**
     * Read side of createLead for the visit named by id.
     */
    @GET("visits/{id}/leads")
    suspend fun getLeads(@Path("id") id: String): Response<ApiResponse<List<LeadResponse>>>

    /**
     * Returns the created LeadResponse, the same model getLeads lists.
     */
    @POST("visits/{id}/leads")
    suspend fun createLead(
        @Path("id") id: String,
        @Body request: LeadReq,
    ): Response<ApiResponse<LeadResponse>>

    /**
     * Read side of createCompetitor, keyed by visit id.
     */
    @GET("visits/{id}/competitor")
    suspend fun getCompetitor(@Path("id") id: String): Response<ApiResponse<List<CompetitorReportResponse>>>

    /**
     * Returns the single created CompetitorReportResponse.
     */
    @POST("visits/{id}/competitor")
    suspend fun createCompetitor(
        @Path("id") id: String,
        @Body request: CompetitorReq,
    ): Response<ApiResponse<CompetitorReportResponse>>

    /**
     * Read side of createVenueActivity, keyed by visit id.
     */
    @GET("visits/{id}/venue-activity")
    suspend fun getVenueActivities(@Path("id") id: String): Response<ApiResponse<List<VenueActivityResponse>>>

    /**
     * Returns the single created VenueActivityResponse.
     */
    @POST("visits/{id}/venue-activity")
    suspend fun createVenueActivity(
        @Path("id") id: String,
        @Body request: VenueActivityReq,
    ): Response<ApiResponse<VenueActivityResponse>>

    /**
     * Unlike the other create calls, this returns a list, so one PriceCheckReq can produce several
     * PriceCheckResponse entries.
     */
    @POST("visits/{id}/price-checks")
    suspend fun createPriceChecks(
        @Path("id") id: String,
        @Body request: PriceCheckReq,
    ): Response<ApiResponse<List<PriceCheckResponse>>>

    /**
     * Returns one InstoreSaleResponse, the same model getInstoreSales lists.
     */
    @POST("visits/{id}/instore-sales")
    suspend fun createInstoreSale(
        @Path("id") id: String,
        @Body request: InstoreSaleReq,
    ): Response<ApiResponse<InstoreSaleResponse>>

    // ─── Visit extras (stock & SPG) ──────────────────────
    @POST("visits/{id}/stock-audit")
    suspend fun createStockAudit(
        @Path("id") id: String,
        @Body request: StockAuditReq,
    ): Response<ApiResponse<StockAuditResponse>>

    /**
     * Read side of createSpgStock, which lists the stock entries for the visit.
     */
    @GET("visits/{id}/spg-stock")
    suspend fun getSpgStock(@Path("id") id: String): Response<ApiResponse<List<SpgStockResponse>>>

    /**
     * Returns one SpgStockRecon object for the visit rather than a list, from the recon subpath.
     */
    @GET("visits/{id}/spg-stock/recon")
    suspend fun getSpgStockRecon(@Path("id") id: String): Response<ApiResponse<SpgStockRecon>>

    /**
     * Returns the single created SpgStockResponse.
     */
    @POST("visits/{id}/spg-stock")
    suspend fun createSpgStock(
        @Path("id") id: String,
        @Body request: SpgStockReq,
    ): Response<ApiResponse<SpgStockResponse>>

    /**
     * Read side of createSpgSales, keyed by visit id.
     */
    @GET("visits/{id}/spg-sales")
    suspend fun getSpgSales(@Path("id") id: String): Response<ApiResponse<List<SpgSalesReportResponse>>>

    /**
     * Returns the single created SpgSalesReportResponse.
     */
    @POST("visits/{id}/spg-sales")
    suspend fun createSpgSales(
        @Path("id") id: String,
        @Body request: SpgSalesReq,
    ): Response<ApiResponse<SpgSalesReportResponse>>

    // ─── Skip ────────────────────────────────────────────
    @POST("visits/{id}/skip")
    suspend fun skipVisit(
        @Path("id") id: String,
        @Body request: SkipVisitRequest,
    ): Response<ApiResponse<Visit>>

    // ─── Billing / Subscription (read-only) ──────────────
    @GET("billing")
    suspend fun getBilling(): Response<ApiResponse<BillingDto>>

    // Riwayat perubahan berlangganan.
    @GET("billing/history")
    suspend fun getBillingHistory(): Response<ApiResponse<List<SubscriptionChangeDto>>>
}
