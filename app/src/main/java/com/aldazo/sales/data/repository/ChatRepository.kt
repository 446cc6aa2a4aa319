/*
 * Wraps the chat endpoints of ApiService as suspend functions that each return a Kotlin Result
 * instead of throwing. Most calls pass the Retrofit response through unwrap, which gives a success
 * only when the HTTP status and envelope both report success with non-null data, and otherwise a
 * failure carrying the server message or a fixed fallback text. Each public call runs inside
 * runCatching, so network exceptions and the getOrThrow rethrow from unwrap both end up as
 * failures. Mark read, join and leave check only the HTTP status.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.ApiResponse
import com.aldazo.sales.data.model.ChatConversationDetailDto
import com.aldazo.sales.data.model.ChatConversationDto
import com.aldazo.sales.data.model.ChatMessageDto
import com.aldazo.sales.data.model.CreateGroupReq
import com.aldazo.sales.data.model.MarkReadReq
import com.aldazo.sales.data.model.SendMessageReq
import com.aldazo.sales.data.model.StartDirectReq
import com.aldazo.sales.data.model.User
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

@Singleton
class ChatRepository @Inject constructor(private val api: ApiService) {

    /**
     * All four conditions are required, so a 2xx response whose envelope has success false or null
     * data still fails, with body.message if set, otherwise the fallback.
     */
    private fun <T> unwrap(resp: Response<ApiResponse<T>>, fallback: String): Result<T> {
        val body = resp.body()
        return if (resp.isSuccessful && body != null && body.success && body.data != null) {
            Result.success(body.data)
        } else {
            // On a non-2xx response Retrofit leaves body() null, so only the fallback text is
            // used.
            Result.failure(Exception(body?.message ?: fallback))
        }
    }

    suspend fun conversations(): Result<List<ChatConversationDto>> = runCatching {
        unwrap(api.getChatConversations(), "Gagal memuat obrolan").getOrThrow()
    }

    suspend fun startDirect(userId: String): Result<ChatConversationDetailDto> = runCatching {
        unwrap(api.startChatDirect(StartDirectReq(userId)), "Gagal membuka DM").getOrThrow()
    }

    suspend fun createGroup(title: String, memberIds: List<String>): Result<ChatConversationDetailDto> = runCatching {
        unwrap(api.createChatGroup(CreateGroupReq(title, memberIds)), "Gagal membuat obrolan").getOrThrow()
    }

    /**
     * Unlike the other calls, this goes through toResult and then reads .data from the unwrapped
     * value.
     */
    suspend fun directory(): Result<List<User>> = runCatching {
        api.getUserDirectory().toResult("Gagal memuat daftar user").getOrThrow().data
    }

    suspend fun conversation(id: String): Result<ChatConversationDetailDto> = runCatching {
        unwrap(api.getChatConversation(id), "Gagal memuat detail").getOrThrow()
    }

    /**
     * A null before and the default limit of 30 are forwarded to the API unchanged.
     */
    suspend fun messages(id: String, before: String? = null, limit: Int = 30): Result<List<ChatMessageDto>> = runCatching {
        unwrap(api.getChatMessages(id, before, limit), "Gagal memuat pesan").getOrThrow()
    }

    suspend fun send(id: String, req: SendMessageReq): Result<ChatMessageDto> = runCatching {
        unwrap(api.sendChatMessage(id, req), "Gagal mengirim").getOrThrow()
    }

    /**
     * The response body is ignored, so a 2xx whose envelope reports failure still counts as
     * success.
     */
    suspend fun markRead(id: String, lastMessageId: String): Result<Unit> = runCatching {
        val resp = api.markChatRead(id, MarkReadReq(lastMessageId))
        if (!resp.isSuccessful) throw Exception("Gagal menandai baca")
    }

    suspend fun joinableCases(): Result<List<ChatConversationDto>> = runCatching {
        unwrap(api.getJoinableCases(), "Gagal memuat case group").getOrThrow()
    }

    suspend fun join(id: String): Result<Unit> = runCatching {
        if (!api.joinChatGroup(id).isSuccessful) throw Exception("Gagal bergabung")
    }

    suspend fun leave(id: String): Result<Unit> = runCatching {
        if (!api.leaveChatGroup(id).isSuccessful) throw Exception("Gagal keluar")
    }

    // Uploads the file as the "photo" form field and returns its URL.
    suspend fun uploadAttachment(file: File, mime: String): Result<String> = runCatching {
        // An unparsable mime string gives a null media type rather than an exception.
        val part = MultipartBody.Part.createFormData(
            "photo", file.name, file.asRequestBody(mime.toMediaTypeOrNull())
        )
        val resp = api.uploadChatPhoto(part)
        val body = resp.body()
        // A null or blank URL counts as failure even when the envelope reports success.
        if (!resp.isSuccessful || body == null || !body.success || body.data?.url.isNullOrBlank())
            throw Exception(body?.message ?: "Gagal mengunggah lampiran")
        // The !! cannot throw, because the check above already rejected null data.
        body.data!!.url
    }
}
