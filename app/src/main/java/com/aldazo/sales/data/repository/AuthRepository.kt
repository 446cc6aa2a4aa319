/*
 * Wraps the server's account calls (login, password reset and change, photo upload) so each
 * returns a Result and keeps the locally stored session in step with the server. login and
 * updatePhoto write to TokenManager only when the server reply succeeds. logout flushes the
 * outbox, revokes the refresh token, then wipes local data and the session, in that order. Unknown
 * host, refused connection and timeout become fixed readable messages, and other exceptions become
 * a generic failure, so these methods hand callers a failed Result instead of throwing. The
 * properties at the end forward to TokenManager on every read.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.api.RefreshApi
import com.aldazo.sales.data.local.SessionCleaner
import com.aldazo.sales.data.local.TokenManager
import com.aldazo.sales.data.model.ChangePasswordRequest
import com.aldazo.sales.data.model.ForgotPasswordRequest
import com.aldazo.sales.data.model.LoginRequest
import com.aldazo.sales.data.model.LoginResponse
import com.aldazo.sales.data.model.LogoutRequest
import com.aldazo.sales.data.model.User
import com.aldazo.sales.data.sync.OutboxRepository

import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Being a javax.inject Singleton, one instance is shared by every injection point in that
 * component.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val apiService: ApiService,
    private val refreshApi: RefreshApi,
    private val tokenManager: TokenManager,
    private val sessionCleaner: SessionCleaner,
    private val outbox: OutboxRepository
) {
    /**
     * The identity is trimmed before sending, but the password is sent exactly as typed.
     */
    suspend fun login(identity: String, password: String): Result<LoginResponse> {
        return try {
            val response = apiService.login(
                LoginRequest(identifier = identity.trim(), password = password)
            )
            val result = response.toResult("Login gagal")
            // Nothing local changes on a failed login, so the previous session and data stay as
            // they were.
            if (result.isSuccess) {
                val data = result.getOrThrow()

                // Kalau berganti user, data lokal user sebelumnya dibersihkan dulu.
                val previousUserId = tokenManager.lastUserId()
                // A null lastUserId (no earlier login recorded) or the same user id skips the
                // wipe. Only a switch, e.g. stored id 5 and new id 7, clears local data.
                if (previousUserId != null && previousUserId != data.user.id) {
                    sessionCleaner.clearLocalData()
                }

                // Runs after the optional wipe, so the new user's session is stored on top of a
                // cleared local store.
                tokenManager.saveSession(
                    token = data.token,
                    refreshToken = data.refreshToken,
                    user = data.user,
                    tenantSlug = data.tenantSlug,
                    tenantPlan = data.tenantPlan
                )
            }
            result
        } catch (e: UnknownHostException) {
            Result.failure(Exception("Server tidak ditemukan. Pastikan VPN/Tailscale aktif."))
        } catch (e: ConnectException) {
            Result.failure(Exception("Gagal konek ke server. Pastikan Tailscale aktif & server running."))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Koneksi timeout. Cek jaringan & Tailscale."))
        } catch (e: Exception) {
            // Keeps the exception class name in the message, so unexpected errors can still be
            // told apart.
            Result.failure(Exception("Error: ${e.javaClass.simpleName} - ${e.message}"))
        }
    }

    suspend fun forgotPassword(identity: String): Result<Unit> {
        return try {
            val response = apiService.forgotPassword(ForgotPasswordRequest(identity.trim()))
            // Success depends only on the HTTP status, and the response body is not read. On
            // failure the error message is used if present, else the fixed text.
            if (response.isSuccessful) Result.success(Unit)
            else Result.failure(Exception(response.errorMessage() ?: "Gagal mengirim permintaan reset"))
        } catch (e: UnknownHostException) {
            Result.failure(Exception("Server tidak ditemukan. Pastikan VPN/Tailscale aktif."))
        } catch (e: ConnectException) {
            Result.failure(Exception("Gagal konek ke server. Pastikan Tailscale aktif & server running."))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Koneksi timeout. Cek jaringan & Tailscale."))
        } catch (e: Exception) {
            Result.failure(Exception("Error: ${e.javaClass.simpleName} - ${e.message}"))
        }
    }

    suspend fun changePassword(
        oldPassword: String,
        newPassword: String,
        confirm: String
    ): Result<Unit> {
        return try {
            val response = apiService.changePassword(
                ChangePasswordRequest(oldPassword = oldPassword, newPassword = newPassword, confirmPassword = confirm)
            )
            // On failure the message is taken from the body first, then from the error message,
            // then from the fixed fallback text.
            if (response.isSuccessful) Result.success(Unit)
            else Result.failure(
                Exception(
                    response.body()?.message
                        ?: response.errorMessage()
                        ?: "Gagal mengubah password"
                )
            )
        } catch (e: UnknownHostException) {
            Result.failure(Exception("Server tidak ditemukan. Pastikan VPN/Tailscale aktif."))
        } catch (e: ConnectException) {
            Result.failure(Exception("Gagal konek ke server. Pastikan Tailscale aktif & server running."))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Koneksi timeout. Cek jaringan & Tailscale."))
        } catch (e: Exception) {
            Result.failure(Exception("Error: ${e.javaClass.simpleName} - ${e.message}"))
        }
    }

    suspend fun updatePhoto(file: File): Result<User> {
        return try {
            // The part is always labelled image/jpeg, whatever the file actually holds, and is
            // sent under the form field name photo.
            val body = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("photo", file.name, body)
            val response = apiService.updateProfilePhoto(part)
            val result = response.toResult("Gagal memperbarui foto")
            if (result.isSuccess) {
                val updatedUser = result.getOrThrow()
                val current = tokenManager.currentUser()
                // Hanya foto yang diambil dari respons bila user lokal sudah ada.
                tokenManager.updateUser(current?.copy(photo = updatedUser.photo) ?: updatedUser)
            }
            result
        } catch (e: UnknownHostException) {
            Result.failure(Exception("Server tidak ditemukan. Pastikan VPN/Tailscale aktif."))
        } catch (e: ConnectException) {
            Result.failure(Exception("Gagal konek ke server. Pastikan Tailscale aktif & server running."))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Koneksi timeout. Cek jaringan & Tailscale."))
        } catch (e: Exception) {
            // Unlike the other methods, this message leaves out the exception class name.
            Result.failure(Exception("Gagal memperbarui foto: ${e.message}"))
        }
    }

    /**
     * Each remote step is wrapped in runCatching, so a failed flush or revoke never stops the
     * local cleanup below it.
     */
    suspend fun logout() {
        // Flush outbox sebelum session/token dicabut, supaya data lokal yang belum ter-sync
        // tidak keburu hilang bareng token.
        runCatching { outbox.flush() }
        val refreshToken = tokenManager.currentRefreshToken()
        // A null or blank refresh token skips the server call, and the local cleanup still runs.
        if (!refreshToken.isNullOrBlank()) {
            // Cabut refresh token di server; kegagalan diabaikan.
            runCatching { refreshApi.logout(LogoutRequest(refreshToken)) }
        }
        sessionCleaner.clearLocalData() // bersihkan data lokal sebelum sesi dihapus.
        // Cleared last, after the outbox flush and the revoke, which both run while the session is
        // still stored.
        tokenManager.clearSession()
    }

    /**
     * These getters read TokenManager on each access and keep no copy of their own.
     */
    val user get() = tokenManager.user
    val token get() = tokenManager.token
    val tenantSlug get() = tokenManager.tenantSlug
    val tenantPlan get() = tokenManager.tenantPlan
    val sessionExpired get() = tokenManager.sessionExpired
}
