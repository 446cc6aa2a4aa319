package com.aldazo.sales.ui.instore

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.local.PosmDraft
import com.aldazo.sales.data.local.PosmDraftItem
import com.aldazo.sales.data.local.PosmDraftStore
import com.aldazo.sales.data.model.PosmAssetDto
import com.aldazo.sales.data.model.PosmItemReq
import com.aldazo.sales.data.model.PosmPhotoReq
import com.aldazo.sales.data.model.PosmReportResponse
import com.aldazo.sales.data.model.PosmReq
import com.aldazo.sales.data.repository.InStoreRepository
import com.aldazo.sales.util.GpsFix
import com.aldazo.sales.util.LocationHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PosmViewModel @Inject constructor(
    private val inStoreRepository: InStoreRepository,
    private val draftStore: PosmDraftStore,
    private val locationHelper: LocationHelper,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {

    private val _location = MutableStateFlow<GpsFix?>(null)
    val location: StateFlow<GpsFix?> = _location.asStateFlow()

    fun refreshLocation() {
        viewModelScope.launch {
            locationHelper.currentFix()?.let { _location.value = it }
        }
    }

    private var currentVisitId: String = ""
    /**
     * Never reset, so item ids stay unique across prefillFrom calls. A late upload result for a
     * row that no longer exists matches nothing in update().
     */
    private var nextId = 0L

    // POSM checklist items — prefilled from master assets, qty on setup.
    private val _items = MutableStateFlow(listOf(PosmItemState(nextId++)))
    val items: StateFlow<List<PosmItemState>> = _items.asStateFlow()

    // Before/after photos, uploaded as they are added and sent with the report on Submit.
    private val _beforePhotos = MutableStateFlow<List<PosmPhotoState>>(emptyList())
    val beforePhotos: StateFlow<List<PosmPhotoState>> = _beforePhotos.asStateFlow()
    private val _afterPhotos = MutableStateFlow<List<PosmPhotoState>>(emptyList())
    val afterPhotos: StateFlow<List<PosmPhotoState>> = _afterPhotos.asStateFlow()

    private val _overallPhotoUrl = MutableStateFlow<String?>(null)
    val overallPhotoUrl: StateFlow<String?> = _overallPhotoUrl.asStateFlow()
    private val _overallPhotoUploading = MutableStateFlow(false)
    val overallPhotoUploading: StateFlow<Boolean> = _overallPhotoUploading.asStateFlow()

    // Master POSM assets backing the item-name dropdown.
    private val _assets = MutableStateFlow<List<PosmAssetDto>>(emptyList())
    val assets: StateFlow<List<PosmAssetDto>> = _assets.asStateFlow()
    private var assetsRequested = false

    init { loadAssets() }

    private fun loadAssets() {
        if (assetsRequested) return
        assetsRequested = true
        viewModelScope.launch {
            inStoreRepository.getPosmAssets()
                .onSuccess {
                    // An empty success leaves assetsRequested set, so later loadAssets calls do
                    // not fetch again. Only a failure re-enables the request.
                    if (it.isNotEmpty()) {
                        _assets.value = it
                        maybeSeedChecklist() // NEW empty first row → auto-fill everything
                    }
                }
                .onFailure { assetsRequested = false } // allow a retry on next open
        }
    }

    // Once real assets arrive for a fresh (empty) NEW check-in, flip the blank
    // seeded row into the full list of every master asset. One-shot per session.
    private var checklistSeeded = false
    private fun maybeSeedChecklist() {
        if (checklistSeeded || _editing.value) return
        val master = _assets.value
        if (master.isEmpty()) return
        val cur = _items.value
        // Blank means exactly one row with no name and no photo. Qty and condition are ignored, so
        // an edited qty alone still gets replaced.
        val isBlank = cur.size == 1 && cur[0].name.isBlank() && cur[0].photoUrl == null
        if (!isBlank) return
        _items.value = master.map {
            PosmItemState(nextId++, name = it.name, qty = it.defaultQty)
        }
        checklistSeeded = true
    }

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()
    private val _submitted = MutableStateFlow(false)
    val submitted: StateFlow<Boolean> = _submitted.asStateFlow()
    private val _editing = MutableStateFlow(false)
    val editing: StateFlow<Boolean> = _editing.asStateFlow()

    /** Filename prefix used when copying a gallery photo to the cache. */
    private val phasePrefix = mapOf(
        PosmPhase.BEFORE to "posm_before",
        PosmPhase.AFTER to "posm_after",
    )

    private fun flowFor(phase: PosmPhase) =
        if (phase == PosmPhase.BEFORE) _beforePhotos else _afterPhotos

    private fun photoStatesFrom(urls: List<String>): List<PosmPhotoState> =
        urls.filter { it.isNotBlank() }.map { url ->
            PosmPhotoState(
                id = UUID.randomUUID().toString(),
                uri = if (url.startsWith("file://")) Uri.parse(url) else null,
                url = url,
            )
        }

    private fun itemStatesFrom(items: List<PosmDraftItem>): List<PosmItemState> =
        items.map {
            PosmItemState(
                id = nextId++,
                name = it.name,
                photoUrl = it.photoUrl,
                qty = it.qty,
                // Map a condition outside POSM_CONDITIONS to the first chip
                // instead of feeding it back to the API.
                condition = (it.condition ?: "").takeIf { c -> c in POSM_CONDITIONS }
                    ?: POSM_CONDITIONS.first(),
            )
        }

    /**
     * Pre-fills the list. Fresh check-ins (no existing report) restore a local
     * draft. Edits always seed from the server and are not persisted to the draft store.
     */
    private var suppressPersist = false

    fun prefillFrom(visitId: String, existing: PosmReportResponse?) {
        // persist() returns early until the end of this method, so the partly reset state is never
        // written over the stored draft.
        suppressPersist = true
        currentVisitId = visitId
        _submitted.value = false
        _message.value = null
        // Cleared so each new visit can seed once. The draft branch below sets it again to protect
        // a restored list.
        checklistSeeded = false
        _overallPhotoUploading.value = false

        // Retry loading master assets if they are still missing.
        if (_assets.value.isEmpty()) loadAssets()

        val ex = existing?.items.orEmpty()
        // A report with no items counts as a fresh check-in and goes through the draft path.
        // Because ex is non-empty here, existing is non-null.
        _editing.value = ex.isNotEmpty()
        if (_editing.value) {
            _items.value = itemStatesFrom(ex.map { PosmDraftItem(it.name, it.photoUrl, it.qty, it.condition) })
            _beforePhotos.value = photoStatesFrom(existing!!.beforePhotos)
            _afterPhotos.value = photoStatesFrom(existing.afterPhotos)
            _overallPhotoUrl.value = existing.overallPhotoUrl?.takeIf { it.isNotBlank() }
        } else {
            val draft = draftStore.load(visitId)
            if (draft != null) {
                val restored = itemStatesFrom(draft.items)
                // An empty saved list comes back as one blank row, keeping the rule that the
                // checklist is never empty.
                _items.value = if (restored.isEmpty()) listOf(PosmItemState(nextId++)) else restored
                _beforePhotos.value = photoStatesFrom(draft.beforePhotos)
                _afterPhotos.value = photoStatesFrom(draft.afterPhotos)
                _overallPhotoUrl.value = draft.overallPhotoUrl?.takeIf { it.isNotBlank() }
                checklistSeeded = true // draft is its own list; don't overwrite it
            } else {
                // Fresh NEW check-in: reset to one blank row + clear photos.
                // The checklist auto-fills below once master assets load.
                _items.value = listOf(PosmItemState(nextId++))
                _beforePhotos.value = emptyList()
                _afterPhotos.value = emptyList()
                _overallPhotoUrl.value = null
                maybeSeedChecklist() // assets may already be cached
            }
        }
        suppressPersist = false
    }

    /** Mirror current in-progress state to the draft store (fresh check-ins only). */
    private fun persist() {
        // Saves only for a fresh check-in with a known visit. Edits and the reset inside
        // prefillFrom are never written.
        if (suppressPersist || _editing.value || currentVisitId.isBlank()) return
        draftStore.save(
            currentVisitId,
            PosmDraft(
                items = _items.value.map { PosmDraftItem(it.name, it.photoUrl, it.qty, it.condition) },
                beforePhotos = _beforePhotos.value.mapNotNull { it.url },
                afterPhotos = _afterPhotos.value.mapNotNull { it.url },
                overallPhotoUrl = _overallPhotoUrl.value,
            )
        )
    }

    fun addItem() { _items.value = _items.value + PosmItemState(nextId++); persist() }

    fun removeItem(id: Long) {
        // Removing the last row replaces it with a blank one, so the list never becomes empty.
        _items.value = _items.value.filterNot { it.id == id }.ifEmpty { listOf(PosmItemState(nextId++)) }
        persist()
    }

    private fun update(id: Long, transform: (PosmItemState) -> PosmItemState) {
        _items.value = _items.value.map { if (it.id == id) transform(it) else it }
        persist()
    }

    fun setName(id: Long, value: String) = update(id) { it.copy(name = value) }

    /**
     * Selects an asset by name from the master list. The qty takes the asset's
     * default quantity when the asset is known, otherwise it stays as it was.
     */
    fun selectAsset(id: Long, assetName: String) {
        val asset = _assets.value.find { it.name == assetName }
        update(id) { it.copy(name = assetName, qty = asset?.defaultQty ?: it.qty) }
    }

    /**
     * Negative input is clamped to 0. incrementQty has no upper bound.
     */
    fun setQty(id: Long, qty: Int) = update(id) { it.copy(qty = qty.coerceAtLeast(0)) }
    fun incrementQty(id: Long) = update(id) { it.copy(qty = it.qty + 1) }
    fun decrementQty(id: Long) = update(id) { it.copy(qty = (it.qty - 1).coerceAtLeast(0)) }
    fun setCondition(id: Long, value: String) = update(id) { it.copy(condition = value) }

    /**
     * Uploads the overall POSM report photo (single field, not a before/after
     * collage item). Spinner + submit gate mirror [uploadPhoto]'s
     * photoUploading logic.
     */
    fun uploadOverallPhoto(file: File) {
        // Stale-upload guard: if the visit context they captured the photo for
        // is no longer current by the time the upload returns, discard it
        // rather than misattributing it to another store.
        val captured = currentVisitId
        _overallPhotoUploading.value = true
        viewModelScope.launch {
            inStoreRepository.uploadPhoto(file)
                .onSuccess { url ->
                    if (currentVisitId == captured) {
                        _overallPhotoUrl.value = url
                        _overallPhotoUploading.value = false
                        persist()
                    }
                }
                .onFailure {
                    if (currentVisitId == captured) {
                        _overallPhotoUploading.value = false
                        _message.value = "Gagal mengunggah foto, perlu koneksi"
                    }
                }
        }
    }

    /** Uploads the photo immediately and stores the returned URL. */
    fun uploadPhoto(id: Long, file: File) {
        // The flag is set before the launch, so submit() sees the pending upload immediately.
        update(id) { it.copy(photoUploading = true) }
        viewModelScope.launch {
            inStoreRepository.uploadPhoto(file)
                .onSuccess { url -> update(id) { it.copy(photoUrl = url, photoUploading = false) } }
                .onFailure {
                    update(id) { it.copy(photoUploading = false) }
                    _message.value = "Gagal mengunggah foto, perlu koneksi"
                }
        }
    }

    /**
     * Adds gallery-picked photos to the staging area and uploads all of them in
     * parallel.
     */
    fun addGalleryPhotos(phase: PosmPhase, uris: List<Uri>) {
        if (uris.isEmpty()) return
        val flow = flowFor(phase)
        val existing = flow.value
        // Only compares against photos already staged. Server-loaded photos carry no uri, so they
        // never match a picked one.
        val valid = uris.filter { uri -> existing.none { it.uri == uri } }
        if (valid.isEmpty()) return
        val newStates = valid.map { PosmPhotoState(id = UUID.randomUUID().toString(), uri = it) }
        // Retries with a fresh value until the swap succeeds, so a concurrent write to the same
        // list is not overwritten.
        do {
            val current = flow.value
        } while (!flow.compareAndSet(current, current + newStates))

        viewModelScope.launch {
            // All copies and uploads run in parallel on IO. Results are applied once, after every
            // one of them has finished.
            val results = newStates.map { photo ->
                async(Dispatchers.IO) {
                    // A failed copy is reported as a null URL, the same as a failed upload.
                    val file = copyUriToCache(appContext, photo.uri!!, phasePrefix[phase]!!)
                        ?: return@async photo.id to null
                    val result = inStoreRepository.uploadPhoto(file)
                    photo.id to result.getOrNull()
                }
            }.awaitAll()
            applyUploadResults(phase, results.toMap())
        }
    }

    /** Adds a camera-captured photo (already a local file) and uploads it. */
    fun addCameraPhoto(phase: PosmPhase, file: File) {
        val flow = flowFor(phase)
        val id = UUID.randomUUID().toString()
        // The new photo is shown right away with its local file Uri, before the upload returns a
        // URL.
        do {
            val current = flow.value
        } while (!flow.compareAndSet(current, current + PosmPhotoState(id, uri = Uri.fromFile(file))))

        viewModelScope.launch {
            val url = inStoreRepository.uploadPhoto(file).getOrNull()
            applyUploadResults(phase, mapOf(id to url))
        }
    }

    /**
     * Merges a batch of uploads (id → url, null = failed) back into the staging
     * list in a single CAS, so parallel results don't drop updates.
     */
    private fun applyUploadResults(phase: PosmPhase, results: Map<String, String?>) {
        val flow = flowFor(phase)
        // Recomputed from the latest list on every retry; ids not present in results are left
        // untouched.
        do {
            val current = flow.value
            val next = current.map { p ->
                if (p.id in results) {
                    val url = results[p.id]
                    // A failed upload is flagged failed (shown with a warning); a success stores the URL.
                    p.copy(url = url, failed = url == null)
                } else p
            }
        } while (!flow.compareAndSet(current, next))
        // A single message covers every failure in the batch, however many photos failed.
        if (results.values.any { it == null }) {
            _message.value = "Sebagian foto gagal diunggah, perlu koneksi"
        }
        persist()
    }

    fun removePhoto(phase: PosmPhase, id: String) {
        val flow = flowFor(phase)
        do {
            val current = flow.value
            val next = current.filter { it.id != id }
        } while (!flow.compareAndSet(current, next))
        persist()
    }

    /** Submits the whole staged set in one list + two photo arrays. */
    fun submit(visitId: String) {
        // Rows with a blank name are left out of the request. The checks below return before any
        // network call.
        val valid = _items.value.filter { it.name.isNotBlank() }
        if (valid.isEmpty()) { _message.value = "Isi minimal 1 nama POSM"; return }
        if (_items.value.any { it.photoUploading }) { _message.value = "Tunggu unggahan foto selesai"; return }
        // Before/after photos block submission while any of them is still uploading; failed ones
        // carry no URL and are left out below.
        if (_beforePhotos.value.any { it.uploading } ||
            _afterPhotos.value.any { it.uploading }
        ) { _message.value = "Tunggu unggahan foto before/after selesai"; return }
        if (_overallPhotoUploading.value) { _message.value = "Tunggu unggahan foto keseluruhan selesai"; return }

        viewModelScope.launch {
            _isSubmitting.value = true
            val itemReqs = valid.map { PosmItemReq(it.name, it.photoUrl, it.qty, it.condition) }
            // Photos without a URL are dropped before indexing, so positions stay contiguous: URLs
            // [a, null, c] become (a, 0) and (c, 1).
            val beforeReqs = _beforePhotos.value.mapNotNull { it.url }
                .mapIndexed { i, url -> PosmPhotoReq(url, i) }
            val afterReqs = _afterPhotos.value.mapNotNull { it.url }
                .mapIndexed { i, url -> PosmPhotoReq(url, i) }
            val req = PosmReq(itemReqs, beforeReqs, afterReqs, _overallPhotoUrl.value)
            inStoreRepository.submitPosm(visitId, req)
                .onSuccess {
                    // The draft is cleared only after the server accepts the report. On failure it
                    // stays, so the check-in can be retried.
                    draftStore.clear(visitId)
                    _message.value = "POSM tersimpan"
                    _submitted.value = true
                }
                .onFailure { _message.value = "Gagal menyimpan, perlu koneksi" }
            _isSubmitting.value = false
        }
    }

    fun clearMessage() { _message.value = null }
}
