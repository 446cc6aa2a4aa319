package com.aldazo.sales.ui.instore

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.VenueActivityPhotoReq
import com.aldazo.sales.data.model.VenueActivityPhotoResp
import com.aldazo.sales.data.model.VenueActivityReq
import com.aldazo.sales.data.model.VenueActivityResponse
import com.aldazo.sales.data.repository.InStoreRepository
import com.aldazo.sales.data.repository.UploadRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Upper limit on photos, kept as a top-level compile-time constant.
 */
const val VENUE_MAX_PHOTOS = 20

/**
 * ViewModel for the in-store "Aktivitas Venue" photo grid.
 *
 * Holds in-flight [VenuePhoto]s, the optional note and the auto-generated
 * client UUID. Each freshly-added photo is uploaded in the background;
 * submit only fires once every photo has a server [url]. A single client
 * UUID is generated on creation (and reset after a successful save).
 */
@HiltViewModel
class VenueActivityViewModel @Inject constructor(
    private val inStoreRepository: InStoreRepository,
    private val uploadRepository: UploadRepository,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {

    private val _form = MutableStateFlow(VenueActivityFormState())
    val form: StateFlow<VenueActivityFormState> = _form.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _submitted = MutableStateFlow(false)
    val submitted: StateFlow<Boolean> = _submitted.asStateFlow()

    /**
     * Client-generated identifier sent with the venue activity. Generated
     * once on init and regenerated after a successful save (or [reset]).
     */
    private var clientUuid: String = UUID.randomUUID().toString()

    // Clears the form and starts a fresh client UUID.
    fun reset() {
        _form.value = VenueActivityFormState()
        _isSubmitting.value = false
        _submitted.value = false
        _message.value = null
        clientUuid = UUID.randomUUID().toString()
    }

    /**
     * Pre-fill the form from the visit's prior venue-activity uploads. Keeps
     * the fetched remote URLs and resolves a presigned GET for each photo so
     * the grid can render them. Uploading stays false — the photos are
     * already remote, nothing to upload first.
     */
    fun prefillFrom(existing: List<VenueActivityResponse>?) {
        // Null or empty input clears the form and also replaces the client UUID.
        if (existing.isNullOrEmpty()) return reset()

        // Only the first response's photos are used; later responses are ignored.
        val photos = existing.first().photos.map { p ->
            VenuePhoto(
                id = p.id.ifBlank { UUID.randomUUID().toString() },
                uri = Uri.parse(p.photoUrl), // placeholder; replaced by presigned GET below
                url = p.photoUrl,
                failed = false,
            )
        }
        _form.value = VenueActivityFormState(
            photos = photos,
            note = existing.firstOrNull()?.note ?: "",
            uploading = false,
        )
        _isSubmitting.value = false
        _submitted.value = false
        _message.value = null

        // Resolve displayable presigned GET URLs.
        viewModelScope.launch {
            // Duplicate urls are presigned only once; blank or missing urls are skipped.
            val originals = photos.mapNotNull { it.url?.takeIf(String::isNotBlank) }.distinct()
            if (originals.isEmpty()) return@launch
            val presigned = originals.map { url ->
                async(Dispatchers.IO) { url to uploadRepository.presign(url) }
            }.awaitAll().toMap()
            _form.update { cur ->
                cur.copy(
                    photos = cur.photos.map { p ->
                        val signed = p.url?.let { presigned[it] }
                        // Matched by the original remote url. Photos without a presigned entry
                        // keep the placeholder uri parsed from photoUrl.
                        if (signed != null) p.copy(uri = Uri.parse(signed)) else p
                    },
                )
            }
        }
    }

    /**
     * Append [uris] (capped at 20 photos in total) to the current grid and
     * kick off a background upload for each one.
     */
    fun addPhotos(uris: List<Uri>) {
        if (uris.isEmpty()) return

        val current = _form.value.photos
        val remaining = VENUE_MAX_PHOTOS - current.size
        if (remaining <= 0) {
            _message.value = "Maksimal 20 foto per aktivitas venue"
            return
        }

        // Drop URIs already in the grid to avoid duplicates.
        val deduped = uris.filter { uri -> current.none { it.uri == uri } }
        if (deduped.isEmpty()) return

        // Example: with 18 photos and 5 new deduped uris, remaining is 2, so 2 are added and the
        // partial message is shown.
        val accepted = deduped.take(remaining)
        if (deduped.size > remaining) {
            _message.value = "Maksimal 20 foto — sebagian tidak ditambahkan"
        }

        val newPhotos = accepted.map { uri ->
            VenuePhoto(id = UUID.randomUUID().toString(), uri = uri)
        }
        _form.update { it.copy(photos = it.photos + newPhotos, uploading = true) }

        viewModelScope.launch {
            val jobs = newPhotos.map { photo ->
                async(Dispatchers.IO) {
                    val file = copyUriToCache(appContext, photo.uri, "venue")
                    if (file == null) {
                        photo.id to null
                    } else {
                        photo.id to inStoreRepository.uploadPhoto(file).getOrNull()
                    }
                }
            }
            val results = jobs.awaitAll().toMap()
            // Merge into the current state rather than the snapshot taken before the upload, so
            // photos added or removed meanwhile are kept; a photo removed mid-upload has no
            // matching id and its result is dropped.
            _form.update { state ->
                val mutated = state.photos.map { photo ->
                    if (results.containsKey(photo.id)) {
                        val url = results[photo.id]
                        // A null url covers both a failed cache copy and a failed upload; either
                        // one marks the photo failed.
                        photo.copy(url = url, failed = url == null)
                    } else {
                        photo
                    }
                }
                // Stays true while any photo still has no url and has not failed, so one batch
                // finishing does not clear the flag while another batch is in flight.
                state.copy(
                    photos = mutated,
                    uploading = mutated.any { it.url == null && !it.failed },
                )
            }
            if (results.values.any { it == null }) {
                _message.value = "Sebagian foto gagal diunggah, perlu koneksi"
            }
        }
    }

    fun removePhoto(id: String) {
        _form.update { state ->
            val mutated = state.photos.filterNot { it.id == id }
            state.copy(
                photos = mutated,
                uploading = mutated.any { it.url == null && !it.failed },
            )
        }
    }

    fun setNote(value: String) {
        _form.update { it.copy(note = value) }
    }

    fun submit(visitId: String) {
        // Snapshot of the form; edits made after this call are not part of the request.
        val snapshot = _form.value
        if (snapshot.photos.isEmpty()) {
            _message.value = "Pilih minimal 1 foto"
            return
        }
        if (snapshot.uploading) {
            _message.value = "Tunggu foto selesai diunggah"
            return
        }
        val urls = snapshot.photos.mapNotNull { it.url }
        // Failed photos keep a null url, so any failed photo blocks submit until it is removed.
        // Example: 3 photos, 1 failed gives 2 urls, 2 != 3.
        if (urls.size != snapshot.photos.size) {
            _message.value = "Sebagian foto belum terunggah, coba lagi"
            return
        }
        viewModelScope.launch {
            _isSubmitting.value = true
            // A note that is blank after trimming is sent as null.
            val note = snapshot.note.trim().takeIf { it.isNotBlank() }
            // sortOrder follows the grid order, starting at 0.
            val req = VenueActivityReq(
                note = note,
                clientUuid = clientUuid,
                photos = urls.mapIndexed { index, url ->
                    VenueActivityPhotoReq(photoUrl = url, sortOrder = index)
                },
            )
            // On failure clientUuid is left unchanged, so a retry sends the same UUID.
            val result = inStoreRepository.uploadVenueActivity(visitId, req).getOrNull()
            if (result != null) {
                _message.value = "Aktivitas venue tersimpan"
                _submitted.value = true
                // Regenerate for any future activity in this flow.
                clientUuid = UUID.randomUUID().toString()
            } else {
                _message.value = "Gagal menyimpan, perlu koneksi"
            }
            _isSubmitting.value = false
        }
    }

    fun clearMessage() {
        _message.value = null
    }
}
