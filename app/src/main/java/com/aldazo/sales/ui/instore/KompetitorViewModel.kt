/*
 * Keeps an editable list of competitor-activity rows for one store visit and sends them through
 * the in-store repository. The screen reads every piece of state from StateFlows. prefillFrom
 * seeds the rows from an earlier report, and the add, remove and set methods replace the whole
 * list through update. uploadPhoto fills a row's photo URL in the background. submit checks the
 * rows and any pending uploads before posting, and each outcome shows up as a message that the
 * screen clears with clearMessage.
 */
package com.aldazo.sales.ui.instore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.CompetitorItemReq
import com.aldazo.sales.data.model.CompetitorItemResp
import com.aldazo.sales.data.model.CompetitorReportResponse
import com.aldazo.sales.data.model.CompetitorReq
import com.aldazo.sales.data.repository.InStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Jenis aktivitas kompetitor yang bisa dipilih. */
val COMPETITOR_TYPES = listOf("Promo", "Produk Baru", "Diskon Harga", "Display/Branding", "Lainnya")

@HiltViewModel
class KompetitorViewModel @Inject constructor(
    private val inStoreRepository: InStoreRepository
) : ViewModel() {

    // Row-id counter that only ever increments. Ids are never reused, so a late upload result for
    // a removed row matches no row.
    private var nextId = 0L

    // The list starts with one blank row so the form is never empty.
    private val _items = MutableStateFlow(listOf(CompetitorItemState(nextId++)))
    val items: StateFlow<List<CompetitorItemState>> = _items.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _submitted = MutableStateFlow(false)
    val submitted: StateFlow<Boolean> = _submitted.asStateFlow()

    private val _editing = MutableStateFlow(false)
    val editing: StateFlow<Boolean> = _editing.asStateFlow()

    // Resets the submitted flag and the message. Editing turns on only when the earlier report has
    // items.
    fun prefillFrom(existing: CompetitorReportResponse?) {
        _submitted.value = false
        _message.value = null
        val reported: List<CompetitorItemResp> = existing?.items.orEmpty()
        _editing.value = reported.isNotEmpty()
        // An unknown reported activity type falls back to the first type, so "Sampling" becomes
        // "Promo".
        _items.value = if (reported.isEmpty()) listOf(CompetitorItemState(nextId++))
        else reported.map { resp ->
            CompetitorItemState(
                id = nextId++,
                activityType = resp.activityType.takeIf { it in COMPETITOR_TYPES } ?: COMPETITOR_TYPES.first(),
                photoUrl = resp.photoUrl,
                detail = resp.detail.orEmpty()
            )
        }
    }

    fun addItem() {
        _items.value = _items.value + CompetitorItemState(nextId++)
    }

    fun removeItem(id: Long) {
        val next = _items.value.filterNot { it.id == id }
        // Removing the last row puts in a fresh blank row with a new id, so at least one row
        // always remains.
        _items.value = next.ifEmpty { listOf(CompetitorItemState(nextId++)) }
    }

    private fun update(id: Long, transform: CompetitorItemState.() -> CompetitorItemState) {
        _items.value = _items.value.map { if (it.id == id) it.transform() else it }
    }

    fun setActivityType(id: Long, value: String) = update(id) { copy(activityType = value) }
    fun setDetail(id: Long, value: String) = update(id) { copy(detail = value) }

    // The row is marked uploading before the coroutine starts, so submit is blocked at once. On
    // failure the previous photoUrl is kept.
    fun uploadPhoto(id: Long, file: File) {
        update(id) { copy(photoUploading = true) }
        viewModelScope.launch {
            inStoreRepository.uploadPhoto(file)
                .onSuccess { url -> update(id) { copy(photoUrl = url, photoUploading = false) } }
                .onFailure {
                    update(id) { copy(photoUploading = false) }
                    _message.value = "Gagal mengunggah foto, perlu koneksi"
                }
        }
    }

    fun submit(visitId: String) {
        // Rows without an activity type are left out of the request instead of rejecting the whole
        // submit.
        val valid = _items.value.filter { !it.activityType.isNullOrBlank() }
        if (valid.isEmpty()) {
            _message.value = "Isi minimal 1 aktivitas"
            return
        }
        // Any row still uploading blocks submit, including rows that would be left out.
        if (_items.value.any { it.photoUploading }) {
            _message.value = "Tunggu unggahan foto selesai"
            return
        }
        viewModelScope.launch {
            _isSubmitting.value = true
            // A blank detail is sent as null, while the row's photoUrl is sent as it is.
            val req = CompetitorReq(
                items = valid.map {
                    CompetitorItemReq(
                        activityType = it.activityType,
                        photoUrl = it.photoUrl,
                        detail = it.detail.takeIf { d -> d.isNotBlank() }
                    )
                }
            )
            inStoreRepository.submitCompetitor(visitId, req)
                .onSuccess {
                    _message.value = "Aktivitas kompetitor tersimpan"
                    // Set only on success, so a failed save leaves the form open for a retry.
                    _submitted.value = true
                }
                .onFailure { _message.value = "Gagal menyimpan, perlu koneksi" }
            // Reset after success and after failure alike.
            _isSubmitting.value = false
        }
    }

    fun clearMessage() {
        _message.value = null
    }
}
