/*
 * Holds the editable state of an in-store sales report for one visit and sends it through
 * InStoreRepository. The product catalog is observed from ProductRepository and refreshed once
 * when the view model is created. Per-product quantities, the sampling count and the note live in
 * state flows that the UI reads and changes through the setter methods. prefillFrom loads a saved
 * report or resets to an empty one. submit builds the request from the current values and reports
 * the outcome through message, submitted and isSubmitting.
 */
package com.aldazo.sales.ui.instore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldazo.sales.data.model.ProductDto
import com.aldazo.sales.data.model.SpgSaleLineReq
import com.aldazo.sales.data.model.SpgSalesReportResponse
import com.aldazo.sales.data.model.SpgSalesReq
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
class SpgSalesViewModel @Inject constructor(
    productRepository: ProductRepository,
    private val inStoreRepository: InStoreRepository
) : ViewModel() {

    /** Katalog produk. */
    val products: StateFlow<List<ProductDto>> = productRepository.observeProducts()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Qty terjual per productId (productId -> qty). Hanya entri > 0. */
    private val _quantities = MutableStateFlow<Map<String, Int>>(emptyMap())
    val quantities: StateFlow<Map<String, Int>> = _quantities.asStateFlow()

    /**
     * Never goes below zero through decrementSampling, and incrementSampling has no upper bound.
     */
    private val _sampling = MutableStateFlow(0)
    val sampling = _sampling.asStateFlow()

    private val _note = MutableStateFlow("")
    val note = _note.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting = _isSubmitting.asStateFlow()

    /**
     * Null means no message; submit sets it, and prefillFrom and clearMessage clear it.
     */
    private val _message = MutableStateFlow<String?>(null)
    val message = _message.asStateFlow()

    /** Sukses simpan. */
    private val _submitted = MutableStateFlow(false)
    val submitted = _submitted.asStateFlow()

    /** True bila sudah ada sales sebelumnya (mode koreksi). */
    private val _editing = MutableStateFlow(false)
    val editing = _editing.asStateFlow()

    init {
        // Muat ulang katalog produk.
        viewModelScope.launch { productRepository.refresh() }
    }

    /**
     * Pre-fill qty/sampling/note dari sales yang sudah tersimpan untuk visit ini,
     * sehingga laporan bisa dikoreksi. `null` = belum ada laporan → kosong (mode baru).
     */
    fun prefillFrom(existing: SpgSalesReportResponse?) {
        _submitted.value = false
        _message.value = null
        _editing.value = existing != null
        // Zero or negative lines and lines with a blank productId are dropped, so the map keeps
        // only positive entries; if a productId repeats, associate keeps its last line.
        _quantities.value = existing?.lines
            ?.filter { it.qty > 0 && it.productId.isNotBlank() }
            ?.associate { it.productId to it.qty }
            ?: emptyMap()
        _sampling.value = existing?.samplingTotal ?: 0
        _note.value = existing?.note ?: ""
    }

    fun setQty(productId: String, qty: Int) {
        val map = _quantities.value.toMutableMap()
        // Zero or below removes the entry, so decrementing from 1 removes the product, and
        // decrementing an absent product tries -1, which removes nothing.
        if (qty <= 0) map.remove(productId) else map[productId] = qty
        _quantities.value = map
    }

    /**
     * An absent product counts as 0, so the first increment sets it to 1.
     */
    fun increment(productId: String) = setQty(productId, (_quantities.value[productId] ?: 0) + 1)
    fun decrement(productId: String) = setQty(productId, (_quantities.value[productId] ?: 0) - 1)

    fun incrementSampling() { _sampling.value = _sampling.value + 1 }
    fun decrementSampling() { _sampling.value = (_sampling.value - 1).coerceAtLeast(0) }

    fun setNote(value: String) { _note.value = value }

    /** Submit laporan penjualan ke visit [visitId]. */
    fun submit(visitId: String) {
        // The lines are built before launch, so quantity edits made while the request runs do not
        // change what is sent.
        val lines = _quantities.value
            .filter { it.value > 0 }
            .map { (productId, qty) -> SpgSaleLineReq(productId = productId, qty = qty) }
        viewModelScope.launch {
            _isSubmitting.value = true
            // getOrNull turns a failed result into null, so every failure takes the else branch
            // below.
            val response = inStoreRepository.submitSpgSales(
                visitId,
                SpgSalesReq(
                    samplingTotal = _sampling.value,
                    note = _note.value.ifBlank { null },
                    lines = lines
                )
            ).getOrNull()
            if (response != null) {
                _message.value = "Penjualan tersimpan"
                _submitted.value = true
            } else {
                _message.value = "Gagal menyimpan, perlu koneksi"
            }
            // Reset after success and failure alike, so the submitting flag ends false either way.
            _isSubmitting.value = false
        }
    }

    fun clearMessage() { _message.value = null }
}
