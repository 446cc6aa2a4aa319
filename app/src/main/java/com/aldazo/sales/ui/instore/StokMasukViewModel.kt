/*
 * Keeps the screen state for recording the stock a store visit starts with, and sends it to the
 * repository as a phase "in" stock entry. load resets every editable and summary flow, then
 * fetches the product list, the earlier stock entries and the recon summary for the visit. The
 * user's quantities, note and overall photo URL are held in flows until submit packs them,
 * together with clientUuid, into a single request. Each load issues a new clientUuid, so repeated
 * submits before the next load carry the same key.
 */
package com.aldazo.sales.ui.instore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.ProductDto
import com.aldazo.sales.data.model.SpgStockItemReq
import com.aldazo.sales.data.model.SpgStockReq
import com.aldazo.sales.data.repository.InStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State stok awal produk. Gagal jaringan = pesan error, tanpa antrean offline.
 */
@HiltViewModel
class StokMasukViewModel @Inject constructor(
    private val inStoreRepository: InStoreRepository,
) : ViewModel() {

    private val _products = MutableStateFlow<List<ProductDto>>(emptyList())
    val products: StateFlow<List<ProductDto>> = _products.asStateFlow()

    /**
     * Per productSpgId, the sum of qty over every earlier "in" phase item; stays empty when the
     * stock fetch fails.
     */
    private val _alreadyIn = MutableStateFlow<Map<String, Int>>(emptyMap())
    val alreadyIn: StateFlow<Map<String, Int>> = _alreadyIn.asStateFlow()

    /** Statistik header: Stok / Terjual / Sisa dari recon. */
    private val _stokTotal = MutableStateFlow(0)
    val stokTotal: StateFlow<Int> = _stokTotal.asStateFlow()

    private val _terjualTotal = MutableStateFlow(0)
    val terjualTotal: StateFlow<Int> = _terjualTotal.asStateFlow()

    private val _sisaTotal = MutableStateFlow(0)
    val sisaTotal: StateFlow<Int> = _sisaTotal.asStateFlow()

    /** Sisa aktual per produk dari recon (qtyGood per product_spg_id). */
    private val _sisaPerProduct = MutableStateFlow<Map<String, Int>>(emptyMap())
    val sisaPerProduct: StateFlow<Map<String, Int>> = _sisaPerProduct.asStateFlow()

    /** Quantity terpilih (product id -> qty >0 saja). */
    private val _quantities = MutableStateFlow<Map<String, Int>>(emptyMap())
    val quantities: StateFlow<Map<String, Int>> = _quantities.asStateFlow()

    private val _note = MutableStateFlow("")
    val note: StateFlow<String> = _note.asStateFlow()

    private val _overallPhotoUrl = MutableStateFlow<String?>(null)
    val overallPhotoUrl: StateFlow<String?> = _overallPhotoUrl.asStateFlow()

    private val _overallUploading = MutableStateFlow(false)
    val overallUploading: StateFlow<Boolean> = _overallUploading.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _submitted = MutableStateFlow(false)
    val submitted: StateFlow<Boolean> = _submitted.asStateFlow()

    /** Idempotency key per sesi kirim; dibuat ulang setiap load. */
    private var clientUuid: String = UUID.randomUUID().toString()

    /** Muat produk, stok yang sudah masuk (fase in) dan ringkasan recon. */
    fun load(visitId: String) {
        // The reset runs synchronously before the coroutine starts, so the screen shows zeros and
        // empty maps until each fetch succeeds; _products is not in this list and keeps its
        // previous value.
        _quantities.value = emptyMap()
        _note.value = ""
        _overallPhotoUrl.value = null
        _submitted.value = false
        _message.value = null
        _alreadyIn.value = emptyMap()
        _stokTotal.value = 0
        _terjualTotal.value = 0
        _sisaTotal.value = 0
        _sisaPerProduct.value = emptyMap()
        // Replaced only here, so a failed submit retried before the next load reuses the same key.
        clientUuid = UUID.randomUUID().toString()
        viewModelScope.launch {
            // The three fetches run one after another in one coroutine. A failed product fetch is
            // skipped silently, a failed stock fetch reads as no stock yet, and a failed recon
            // fetch sets the message; the flows stay empty from the reset above.
            inStoreRepository.getInstoreSaleProducts().onSuccess { list -> _products.value = list }
            inStoreRepository.getSpgStock(visitId).onSuccess { phases ->
                val inPhase = phases.filter { it.phase == "in" }
                // Example: phases with items A:3 and A:2, B:1 aggregate to {A=5, B=1}.
                val agg = mutableMapOf<String, Int>()
                inPhase.flatMap { it.items }.forEach { item ->
                    agg[item.productSpgId] = (agg[item.productSpgId] ?: 0) + item.qty
                }
                _alreadyIn.value = agg
                // Only the last "in" phase is read; a missing or blank URL leaves the current
                // value unchanged.
                inPhase.lastOrNull()?.overallPhotoUrl?.takeIf { it.isNotBlank() }
                    ?.let { _overallPhotoUrl.value = it }
            }
            // Header Stok/Terjual/Sisa = ringkasan recon backend.
            inStoreRepository.getSpgStockRecon(visitId).onSuccess { recon ->
                _stokTotal.value = recon.totalIn
                _terjualTotal.value = recon.totalSold
                _sisaTotal.value = recon.totalGood
                // If the recon lists one productSpgId twice, associate keeps the last line's
                // qtyGood.
                _sisaPerProduct.value = recon.lines.associate { it.productSpgId to it.qtyGood }
            }.onFailure { _message.value = "Gagal memuat ringkasan stok, perlu koneksi" }
        }
    }

    /** Unggah foto keseluruhan. */
    fun uploadOverallPhoto(file: File) {
        // Set before the launch and cleared after either outcome; on failure the previous photo
        // URL is kept.
        _overallUploading.value = true
        viewModelScope.launch {
            inStoreRepository.uploadPhoto(file)
                .onSuccess { url -> _overallPhotoUrl.value = url }
                .onFailure { _message.value = "Gagal mengunggah foto, perlu koneksi" }
            _overallUploading.value = false
        }
    }

    /** Set qty produk; buang dari map bila <=0. */
    fun setQty(productId: String, qty: Int) {
        val next = _quantities.value.toMutableMap()
        // Removing the key on zero or less keeps only positive values in the map: decrementing 1
        // yields 0 and removes the entry, and decrementing an absent product yields -1, so remove
        // does nothing.
        if (qty <= 0) next.remove(productId) else next[productId] = qty
        _quantities.value = next
    }

    fun increment(productId: String) {
        setQty(productId, (_quantities.value[productId] ?: 0) + 1)
    }

    fun decrement(productId: String) {
        setQty(productId, (_quantities.value[productId] ?: 0) - 1)
    }

    fun setNote(value: String) {
        _note.value = value
    }

    fun clearMessage() {
        _message.value = null
    }

    /** Kirim stok awal fase "in"; offline = error tanpa antrean. */
    fun submit(visitId: String) {
        // Each remaining map entry becomes one request item, in the map's iteration order.
        val entries = _quantities.value
            .filter { it.value > 0 }
            .map { SpgStockItemReq(productSpgId = it.key, qty = it.value) }
        // With nothing to send, only the message is set; no coroutine starts and isSubmitting
        // stays false.
        if (entries.isEmpty()) {
            _message.value = "Isi jumlah minimal 1 produk"
            return
        }
        viewModelScope.launch {
            // Raised inside the coroutine and lowered after the request finishes, whether it
            // succeeds or fails.
            _isSubmitting.value = true
            val payload = SpgStockReq(
                phase = "in",
                note = _note.value.takeIf { it.isNotBlank() },
                overallPhotoUrl = _overallPhotoUrl.value,
                clientUuid = clientUuid,
                items = entries,
            )
            inStoreRepository.submitSpgStock(visitId, payload)
                .onSuccess {
                    _message.value = "Stok awal tersimpan"
                    // Only a successful save sets this. The entered quantities and note are kept
                    // until the next load.
                    _submitted.value = true
                }
                .onFailure { _message.value = "Gagal menyimpan, perlu koneksi" }
            _isSubmitting.value = false
        }
    }
}
