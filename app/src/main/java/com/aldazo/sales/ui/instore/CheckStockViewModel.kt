/*
 * Holds the state of a stock-check screen for one visit: the observed product list, per-product
 * counts and notes, an overall note, and submit and message flags, each exposed read-only over a
 * private MutableStateFlow. The screen may first call prefillFrom to load an existing audit, then
 * change counts and notes through setQty, increment, decrement, setNote and setProductNote. submit
 * checks those maps against the current product list and sends one audit line per product through
 * InStoreRepository, reporting the outcome through message and submitted. Counts and per-product
 * notes share one rule: a zero count or blank note is kept as a missing key.
 */
package com.aldazo.sales.ui.instore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.ProductDto
import com.aldazo.sales.data.model.StockAuditLineReq
import com.aldazo.sales.data.model.StockAuditReq
import com.aldazo.sales.data.model.StockAuditResponse
import com.aldazo.sales.data.repository.InStoreRepository
import com.aldazo.sales.data.repository.ProductRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CheckStockViewModel @Inject constructor(
    productRepository: ProductRepository,
    private val inStoreRepository: InStoreRepository
) : ViewModel() {

    /**
     * Starts empty; submit reads this cached value, so validation and the sent lines cover only
     * products already emitted.
     */
    val products: StateFlow<List<ProductDto>> =
        productRepository.observeProducts()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    // Map productId to stock qty (only quantities above zero are kept)
    private val _quantities = MutableStateFlow<Map<String, Int>>(emptyMap())
    val quantities: StateFlow<Map<String, Int>> = _quantities.asStateFlow()

    // Map productId to per-product note
    private val _productNotes = MutableStateFlow<Map<String, String>>(emptyMap())
    val productNotes: StateFlow<Map<String, String>> = _productNotes.asStateFlow()

    private val _note = MutableStateFlow("")
    val note: StateFlow<String> = _note.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _submitted = MutableStateFlow(false)
    val submitted: StateFlow<Boolean> = _submitted.asStateFlow()

    // True when the screen was pre-filled from an existing audit (re-edit mode)
    private val _editing = MutableStateFlow(false)
    val editing: StateFlow<Boolean> = _editing.asStateFlow()

    init {
        // Refresh is fired once when the ViewModel is created, without anything waiting on it.
        viewModelScope.launch { productRepository.refresh() }
    }

    /** Pre-fill quantities, per-product notes and overall note from an existing audit before editing. */
    fun prefillFrom(existing: StockAuditResponse?) {
        _submitted.value = false
        _message.value = null
        // A null audit resets every field to empty, so the same call also clears the form for a
        // fresh check.
        _editing.value = existing != null
        _quantities.value = existing?.lines
            ?.filter { it.qty > 0 && it.productId.isNotBlank() }
            ?.associate { it.productId to it.qty } ?: emptyMap()
        _productNotes.value = existing?.lines
            ?.filter { !it.note.isNullOrBlank() && it.productId.isNotBlank() }
            ?.associate { it.productId to (it.note ?: "") } ?: emptyMap()
        _note.value = existing?.note ?: ""
    }

    fun setQty(productId: String, qty: Int) {
        val map = _quantities.value.toMutableMap()
        // Removing instead of storing zero keeps absent and zero equivalent: decrement at 1
        // deletes the key, and decrement on a missing key gives -1, which is removed too.
        if (qty <= 0) map.remove(productId) else map[productId] = qty
        _quantities.value = map
    }

    fun increment(productId: String) = setQty(productId, (_quantities.value[productId] ?: 0) + 1)
    fun decrement(productId: String) = setQty(productId, (_quantities.value[productId] ?: 0) - 1)

    fun setNote(value: String) { _note.value = value }

    fun setProductNote(productId: String, note: String) {
        val map = _productNotes.value.toMutableMap()
        if (note.isBlank()) map.remove(productId) else map[productId] = note
        _productNotes.value = map
    }

    fun submit(visitId: String) {
        // Required note rule: any item with 0 stock MUST carry a note.
        val q = _quantities.value
        val pn = _productNotes.value
        val zeroWithoutNote = products.value.filter {
            (q[it.id] ?: 0) <= 0 && pn[it.id].isNullOrBlank()
        }
        if (zeroWithoutNote.isNotEmpty()) {
            // With five such products the message names the first three and appends +2.
            val sample = zeroWithoutNote.take(3).joinToString(", ") { it.name }
            _message.value = "Isi catatan untuk produk stok 0: $sample" +
                if (zeroWithoutNote.size > 3) ", +${zeroWithoutNote.size - 3} lainnya" else ""
            return
        }

        // Send the full product list, zero quantities included.
        val lines = products.value.map { p ->
            StockAuditLineReq(
                productId = p.id,
                qty = q[p.id] ?: 0,
                note = pn[p.id]?.takeIf { it.isNotBlank() }
            )
        }
        // Only reachable with an empty product list, since otherwise lines holds one entry per
        // product.
        if (lines.isEmpty() && _note.value.isBlank()) {
            _message.value = "Stok 0 — wajib isi catatan"
            return
        }

        viewModelScope.launch {
            _isSubmitting.value = true
            val result = inStoreRepository.submitStockAudit(
                visitId,
                StockAuditReq(note = _note.value.takeIf { it.isNotBlank() }, lines = lines)
            )
            when {
                result.isSuccess -> {
                    _message.value = "Stok tersimpan"
                    // submitted becomes true only on success; failure only sets the message and
                    // leaves the entered counts and notes intact.
                    _submitted.value = true
                }
                result.isFailure -> _message.value = "Gagal menyimpan, perlu koneksi"
            }
            // Cleared after either outcome of the awaited call.
            _isSubmitting.value = false
        }
    }

    fun clearMessage() { _message.value = null }
}
