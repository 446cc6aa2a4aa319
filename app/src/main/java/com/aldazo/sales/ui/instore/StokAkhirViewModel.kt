/*
 * Drives the closing-stock screen for one visit by loading that visit's stock reconciliation,
 * letting the UI adjust good and damaged counts per product, and submitting them as a "closing"
 * stock record. Call load before submit, because submit works from the reconciliation that load
 * stores and otherwise only sets a message. Each piece of UI state lives in a private
 * MutableStateFlow that is exposed read-only. Counts are kept in maps keyed by product id, and a
 * missing key counts as zero.
 */
package com.aldazo.sales.ui.instore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.SpgStockItemReq
import com.aldazo.sales.data.model.SpgStockRecon
import com.aldazo.sales.data.model.SpgStockReq
import com.aldazo.sales.data.repository.InStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StokAkhirViewModel @Inject constructor(
    private val inStoreRepository: InStoreRepository
) : ViewModel() {

    private val _recon = MutableStateFlow<SpgStockRecon?>(null)
    val recon: StateFlow<SpgStockRecon?> = _recon.asStateFlow()

    private val _good = MutableStateFlow<Map<String, Int>>(emptyMap())
    val good: StateFlow<Map<String, Int>> = _good.asStateFlow()

    private val _damaged = MutableStateFlow<Map<String, Int>>(emptyMap())
    val damaged: StateFlow<Map<String, Int>> = _damaged.asStateFlow()

    private val _note = MutableStateFlow("")
    val note: StateFlow<String> = _note.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _submitted = MutableStateFlow(false)
    val submitted: StateFlow<Boolean> = _submitted.asStateFlow()

    /**
     * Made fresh on every load and kept for all submits until the next load, so retried submits in
     * one session send the same value.
     */
    private var clientUuid = UUID.randomUUID().toString()

    fun load(visitId: String) {
        // Clears the previous session's outcome before fetching, so a stale success or error does
        // not show for the new visit.
        _submitted.value = false
        _message.value = null
        clientUuid = UUID.randomUUID().toString()
        viewModelScope.launch {
            inStoreRepository.getSpgStockRecon(visitId)
                .onSuccess {
                    // The damaged prefill runs only after the reconciliation loads. If fetching
                    // prior logs fails, the damaged map is left as it was.
                    _recon.value = it
                    // Pre-fill rusak dari stok closing yang sudah dicatat sebelumnya
                    inStoreRepository.getSpgStock(visitId)
                        .onSuccess { logs ->
                            val prior = logs.filter { l -> l.phase == "closing" }
                                .flatMap { l -> l.items }
                                .filter { item -> item.damagedQty > 0 }
                            // associate keeps the last entry per product. If two closing logs
                            // record damaged quantities 2 and 3 for one product, the prefill is 3.
                            _damaged.value = prior.associate { item -> item.productSpgId to item.damagedQty }
                        }
                }
                .onFailure { _message.value = "Gagal memuat data sesi, perlu koneksi" }
        }
    }

    fun setGood(productId: String, qty: Int) {
        // Clamps negative input to zero. Calling decGood on a product already at 0 stores 0 rather
        // than -1.
        _good.value = _good.value.toMutableMap().also { it[productId] = qty.coerceAtLeast(0) }
    }

    fun setDamaged(productId: String, qty: Int) {
        _damaged.value = _damaged.value.toMutableMap().also { it[productId] = qty.coerceAtLeast(0) }
    }

    /**
     * An absent product is treated as 0, so incGood on a new id stores 1.
     */
    fun incGood(id: String) = setGood(id, (_good.value[id] ?: 0) + 1)
    fun decGood(id: String) = setGood(id, (_good.value[id] ?: 0) - 1)
    fun incDamaged(id: String) = setDamaged(id, (_damaged.value[id] ?: 0) + 1)
    fun decDamaged(id: String) = setDamaged(id, (_damaged.value[id] ?: 0) - 1)

    fun setNote(value: String) { _note.value = value }
    fun clearMessage() { _message.value = null }

    /** Sisa = masuk - terjual - rusak. */
    fun sisa(productSpgId: String, qtyIn: Int, qtySold: Int): Int =
        qtyIn - qtySold - (_damaged.value[productSpgId] ?: 0)

    fun submit(visitId: String) {
        val snapshot = _recon.value
        // Nothing is sent when no reconciliation has loaded or it has no lines.
        if (snapshot == null || snapshot.lines.isEmpty()) {
            _message.value = "Belum ada stok masuk untuk sesi ini"
            return
        }
        // Each line's qty is the remainder from sisa; for example, 10 in, 6 sold and 1 damaged
        // gives 3. It is not clamped, so it can be negative.
        val items = snapshot.lines.map { line ->
            SpgStockItemReq(
                productSpgId = line.productSpgId,
                qty = sisa(line.productSpgId, line.qtyIn, line.qtySold),
                damagedQty = _damaged.value[line.productSpgId] ?: 0
            )
        }
        viewModelScope.launch {
            _isSubmitting.value = true
            // A blank note is sent as null.
            val request = SpgStockReq(
                phase = "closing",
                note = _note.value.ifBlank { null },
                clientUuid = clientUuid,
                items = items
            )
            inStoreRepository.submitSpgStock(visitId, request)
                .onSuccess {
                    _message.value = "Stok akhir tersimpan"
                    _submitted.value = true
                    // Refreshes the reconciliation so the screen shows the saved figures. A failed
                    // refresh is ignored and submitted stays true.
                    inStoreRepository.getSpgStockRecon(visitId)
                        .onSuccess { updated -> _recon.value = updated }
                }
                .onFailure { _message.value = "Gagal menyimpan, perlu koneksi" }
            // Runs after either outcome, so the submitting flag always resets.
            _isSubmitting.value = false
        }
    }
}
