/*
 * Holds the price-check form for one visit and exposes it as StateFlows for the screen. load fills
 * the product list and restores any saved prices and photos. setPrice, setPhoto and capturePhoto
 * edit per-product maps keyed by product id, and submit validates them and sends them to the
 * repository. submit only sees products already loaded, so load must run first. Validation and
 * network errors go to message, which clearMessage resets.
 */
package com.aldazo.sales.ui.instore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.PriceCheckItemReq
import com.aldazo.sales.data.model.PriceCheckReq
import com.aldazo.sales.data.model.PriceProductDto
import com.aldazo.sales.data.repository.InStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Input harga produk; kompetitor dengan harga beda wajib foto evidence. */
@HiltViewModel
class PriceCheckViewModel @Inject constructor(
    private val inStoreRepository: InStoreRepository,
) : ViewModel() {

    private val _products = MutableStateFlow<List<PriceProductDto>>(emptyList())
    val products: StateFlow<List<PriceProductDto>> = _products.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /** productId -> textfield value. */
    private val _prices = MutableStateFlow<Map<String, String>>(emptyMap())
    val prices: StateFlow<Map<String, String>> = _prices.asStateFlow()

    /** productId -> photo path. */
    private val _photos = MutableStateFlow<Map<String, String>>(emptyMap())
    val photos: StateFlow<Map<String, String>> = _photos.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _submitted = MutableStateFlow(false)
    val submitted: StateFlow<Boolean> = _submitted.asStateFlow()

    /** productId yang fotonya sedang diunggah. */
    private val _uploadingFor = MutableStateFlow<String?>(null)
    val uploadingFor: StateFlow<String?> = _uploadingFor.asStateFlow()

    /**
     * uploadingFor marks the product while its upload runs and is cleared after success or
     * failure. On success the value returned by the repository is stored as that product's photo.
     */
    fun capturePhoto(productId: String, file: File) {
        viewModelScope.launch {
            _uploadingFor.value = productId
            inStoreRepository.uploadPhoto(file)
                .onSuccess { setPhoto(productId, it) }
                .onFailure { _message.value = "Gagal mengunggah foto" }
            _uploadingFor.value = null
        }
    }

    fun load(visitId: String) {
        // These resets happen at once, before the coroutine starts, so a reopened visit does not
        // show the previous submitted state or message.
        _submitted.value = false
        _message.value = null
        viewModelScope.launch {
            _loading.value = true
            inStoreRepository.getPriceProducts()
                .onSuccess { _products.value = it }
                .onFailure { _message.value = "Gagal memuat produk" }
            // This runs even if loading products failed. If it fails, prices and photos keep their
            // old values and no message is shown.
            inStoreRepository.getPriceChecks(visitId).onSuccess { list ->
                _prices.value = list.associate { it.priceProductId to it.actualPrice.toString() }
                _photos.value = list
                    .filter { it.photoUrl.isNotBlank() }
                    .associate { it.priceProductId to it.photoUrl }
            }
            _loading.value = false
        }
    }

    fun setPrice(productId: String, text: String) {
        // Hanya angka.
        val clean = text.filter { it.isDigit() }
        val next = _prices.value.toMutableMap()
        if (clean.isBlank()) next.remove(productId) else next[productId] = clean
        _prices.value = next
    }

    fun setPhoto(productId: String, path: String?) {
        val next = _photos.value.toMutableMap()
        if (path.isNullOrBlank()) next.remove(productId) else next[productId] = path
        _photos.value = next
    }

    /** Harga yang diisi untuk produk, atau null bila kosong/tidak valid. */
    fun priceOf(productId: String): Int? = _prices.value[productId]?.toIntOrNull()

    fun isMismatch(product: PriceProductDto): Boolean {
        // A product with no usable price, including a digit string too large for Int, never counts
        // as a mismatch.
        val value = priceOf(product.id) ?: return false
        return value != product.compliancePrice
    }

    fun clearMessage() { _message.value = null }

    fun submit(visitId: String) {
        // Only products with a price that parses are validated and sent.
        val entries = _products.value.filter { priceOf(it.id) != null }
        if (entries.isEmpty()) {
            _message.value = "Isi minimal 1 harga produk"
            return
        }
        // Kompetitor dengan harga beda wajib ada foto evidence.
        val needPhoto = entries.firstOrNull { p ->
            val value = priceOf(p.id)
            p.isCompetitor && value != p.compliancePrice &&
                _photos.value[p.id].isNullOrBlank()
        }
        if (needPhoto != null) {
            _message.value = "Foto evidence wajib untuk kompetitor harga beda: ${needPhoto.name}"
            return
        }
        // The fallback 0 cannot be reached because entries already excludes null prices. A missing
        // photo is sent as an empty string.
        val payload = entries.map { p ->
            PriceCheckItemReq(
                priceProductId = p.id,
                actualPrice = priceOf(p.id) ?: 0,
                photoUrl = _photos.value[p.id] ?: "",
            )
        }
        // submitted becomes true only on success. A failure shows the error's own message, or a
        // fallback text when it has none.
        viewModelScope.launch {
            _isSubmitting.value = true
            inStoreRepository.submitPriceChecks(visitId, PriceCheckReq(payload))
                .onSuccess { _submitted.value = true }
                .onFailure { _message.value = it.message ?: "Gagal menyimpan" }
            _isSubmitting.value = false
        }
    }
}
