package com.aldazo.sales.ui.instore

import androidx.lifecycle.ViewModel
import com.aldazo.sales.data.repository.UploadRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PresignViewModel @Inject constructor(
    private val repo: UploadRepository,
) : ViewModel() {
    /**
     * Entries persist for this ViewModel's lifetime and are never evicted.
     */
    private val cache = mutableMapOf<String, String>()
    suspend fun resolve(path: String): String? {
        if (cache.containsKey(path)) return cache[path]
        // A null or a throw here caches nothing, so later calls retry.
        val url = repo.presign(path) ?: return null
        cache[path] = url
        return url
    }
}
