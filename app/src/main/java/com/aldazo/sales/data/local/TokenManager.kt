package com.aldazo.sales.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.aldazo.sales.data.model.User
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Menyimpan sesi (token + user + tenant) di EncryptedSharedPreferences,
 * dan menyediakannya sebagai StateFlow.
 */
@Singleton
class TokenManager @Inject constructor(
    @ApplicationContext context: Context
) {
    private val gson = Gson()
    /**
     * SupervisorJob keeps the scope usable for later onUnauthorized calls if one launched job
     * fails.
     */
    private val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)

    private val prefs: SharedPreferences = run {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // SIV encrypts key names deterministically, so the same name always finds its stored
        // entry.
        EncryptedSharedPreferences.create(
            context,
            PREFS,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /** Cache in-memory dari token. */
    @Volatile private var cachedToken: String? = prefs.getString(TOKEN, null)
    @Volatile private var cachedRefreshToken: String? = prefs.getString(REFRESH_TOKEN, null)

    private val _token = MutableStateFlow<String?>(prefs.getString(TOKEN, null))
    val token: Flow<String?> = _token.asStateFlow()

    /**
     * Runs during construction, so a parsable stored user also sets the watermark context here.
     */
    private val _user = MutableStateFlow<User?>(readUser())
    val user: Flow<User?> = _user.asStateFlow()

    private val _tenantName = MutableStateFlow<String?>(prefs.getString(TENANT_NAME, null))
    val tenantName: Flow<String?> = _tenantName.asStateFlow()

    /** Slug tenant. */
    private val _tenantSlug = MutableStateFlow<String?>(prefs.getString(TENANT_SLUG, null))
    val tenantSlug: Flow<String?> = _tenantSlug.asStateFlow()

    /** Plan tenant. */
    private val _tenantPlan = MutableStateFlow<String?>(prefs.getString(TENANT_PLAN, null))
    val tenantPlan: Flow<String?> = _tenantPlan.asStateFlow()

    @JvmName("tenantPlanFlow")
    fun getTenantPlan(): Flow<String?> = tenantPlan

    /**
     * Reads the in-memory cache, which onUnauthorized nulls at once, before the prefs and flows
     * are cleared.
     */
    fun currentToken(): String? = cachedToken

    /** Refresh token dibaca dari cache in-memory, bukan dari prefs langsung. */
    fun currentRefreshToken(): String? = cachedRefreshToken

    fun currentUser(): User? = _user.value

    /** Perbarui data user sesi aktif tanpa ganti token. */
    fun updateUser(user: User) {
        // LAST_USER_ID is left as is; only saveSession writes it.
        prefs.edit().putString(USER, gson.toJson(user)).apply()
        _user.value = user
    }

    /** ID user sesi terakhir di device ini — tetap tersimpan meski logout. */
    fun lastUserId(): String? = prefs.getString(LAST_USER_ID, null)

    private fun readUser(): User? = prefs.getString(USER, null)?.let {
        // Unparsable JSON gives a null user instead of throwing.
        try { gson.fromJson(it, User::class.java) } catch (e: Exception) { null }
    }?.also {
        // Setel konteks watermark dari user yang tersimpan.
        com.aldazo.sales.util.WatermarkSession.set(it.name, it.nik, it.tenantName)
    }

    /** Simpan sesi hasil login/refresh. [tenantSlug]/[tenantPlan] disimpan terpisah dari blob [user]. */
    suspend fun saveSession(
        token: String,
        refreshToken: String,
        user: User,
        tenantSlug: String,
        tenantPlan: String
    ) {
        // The cache is set before the prefs write, because apply() persists asynchronously and
        // currentToken() must see the new token now.
        cachedToken = token
        cachedRefreshToken = refreshToken
        prefs.edit()
            .putString(TOKEN, token)
            .putString(REFRESH_TOKEN, refreshToken)
            .putString(USER, gson.toJson(user))
            .putString(TENANT_SLUG, tenantSlug)
            .putString(TENANT_PLAN, tenantPlan)
            .putString(TENANT_NAME, user.tenantName)
            .putString(LAST_USER_ID, user.id)
            .apply()
        _token.value = token
        _user.value = user
        _tenantSlug.value = tenantSlug
        _tenantPlan.value = tenantPlan
        _tenantName.value = user.tenantName
        com.aldazo.sales.util.WatermarkSession.set(user.name, user.nik, user.tenantName)
    }

    /** Update HANYA token (hasil refresh) tanpa menyentuh data user/tenant. */
    fun updateTokens(token: String, refreshToken: String) {
        // Cache dulu, baru prefs.
        cachedToken = token
        cachedRefreshToken = refreshToken
        // commit() (sinkron), bukan apply() (asinkron).
        prefs.edit()
            .putString(TOKEN, token)
            .putString(REFRESH_TOKEN, refreshToken)
            .commit()
        // User and tenant flows are left untouched here, unlike saveSession.
        _token.value = token
    }

    /** Hapus semua data sesi (logout). Cache disk + StateFlow. */
    suspend fun clearSession() {
        cachedToken = null
        cachedRefreshToken = null
        // LAST_USER_ID is kept so lastUserId() survives logout.
        prefs.edit().remove(TOKEN).remove(REFRESH_TOKEN).remove(USER)
            .remove(TENANT_NAME).remove(TENANT_SLUG).remove(TENANT_PLAN).apply()
        _token.value = null
        _user.value = null
        _tenantName.value = null
        _tenantSlug.value = null
        _tenantPlan.value = null
        com.aldazo.sales.util.WatermarkSession.clear()
    }

    // ── Sesi kedaluwarsa ──────────────────────────────────────
    // Event sekali-jalan saat sesi tak bisa di-recover.

    private val _sessionExpired = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * With no replay, the event is lost if no collector is active when it is emitted.
     */
    val sessionExpired: SharedFlow<Unit> = _sessionExpired

    /** Bersihkan sesi lalu kirim event [sessionExpired]. */
    fun onUnauthorized() {
        // Cache token dibersihkan segera; storage dan StateFlow dibersihkan di dalam scope.
        cachedToken = null
        cachedRefreshToken = null
        scope.launch {
            // A failing prefs write still lets the flows reset and the event fire.
            runCatching {
                prefs.edit().remove(TOKEN).remove(REFRESH_TOKEN).remove(USER)
                    .remove(TENANT_NAME).remove(TENANT_SLUG).remove(TENANT_PLAN).apply()
            }
            _token.value = null
            _user.value = null
            _tenantName.value = null
            _tenantSlug.value = null
            _tenantPlan.value = null
            com.aldazo.sales.util.WatermarkSession.clear()
            // Sent from the main thread: its collector navigates to the login screen.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { _sessionExpired.emit(Unit) }
        }
    }

    /**
     * Renaming these keys leaves existing stored sessions unreadable.
     */
    companion object {
        private const val PREFS = "orion_secure_prefs"
        private const val TOKEN = "auth_token"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val USER = "user_json"
        private const val TENANT_NAME = "tenant_name"
        private const val TENANT_SLUG = "tenant_slug"
        private const val TENANT_PLAN = "tenant_plan"
        private const val LAST_USER_ID = "last_user_id"
    }
}
