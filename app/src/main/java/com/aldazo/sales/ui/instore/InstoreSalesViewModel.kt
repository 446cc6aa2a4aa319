package com.aldazo.sales.ui.instore

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.local.SettingsStore
import com.aldazo.sales.data.model.InstoreSaleLineReq
import com.aldazo.sales.data.model.InstoreSaleReq
import com.aldazo.sales.data.model.InstoreSaleResponse
import com.aldazo.sales.data.model.OutletPriceItemReq
import com.aldazo.sales.data.model.PaymentConfigDto
import com.aldazo.sales.data.model.ProductDto
import com.aldazo.sales.data.model.SetOutletPricesReq
import com.aldazo.sales.data.repository.InStoreRepository
import com.aldazo.sales.data.repository.SettingsRepository
import com.aldazo.sales.util.LocationHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * In-store finance-and-product wizard state. Holds:
 *  - buyer info + sale-type + notes
 *  - per-product qty map (productId → qty) for the cart
 *  - submit-in-flight + last-success/last-error flashes
 *
 * clearForm() resets it after a successful submit. clientUuid is
 * regenerated per fresh sale.
 */
@HiltViewModel
class InstoreSalesViewModel @Inject constructor(
    private val inStoreRepository: InStoreRepository,
    private val settingsRepository: SettingsRepository,
    private val locationHelper: LocationHelper,
) : ViewModel() {

    /** Materialized sale_type ids. */
    val saleTypes = listOf(
        SALE_TYPE_IN_STORE,
        SALE_TYPE_OUT_STORE,
    )

    // ── Distance-based sale type ──────────────────────────────────────────
    // in_store vs out_store follows the distance to the outlet
    // (instoreTypeThresholdM). Bind the outlet's lat/lng with bindOutlet(),
    // which calls refreshSaleType(). No outlet (or no fix) → in_store with a
    // null distance.
    val instoreThresholdM: StateFlow<Int> = settingsRepository.instoreTypeThresholdM
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SettingsStore.DEFAULT_INSTORE_TYPE_THRESHOLD_M)

    /**
     * Null until bindOutlet() is called. Without coordinates the sale type stays in_store.
     */
    private var outletLat: Double? = null
    private var outletLng: Double? = null

    private val _distanceM = MutableStateFlow<Int?>(null)
    val distanceM: StateFlow<Int?> = _distanceM.asStateFlow()

    // ── Stock available for the visit (product_spg_id → qtyIn − qtySold) ───
    // Loaded from the visit's stock reconciliation.
    private val _availableStock = MutableStateFlow<Map<String, Int>>(emptyMap())
    val availableStock: StateFlow<Map<String, Int>> = _availableStock.asStateFlow()

    // Stock-recon totals for the current visit.
    private val _stokMasukTotal = MutableStateFlow(0)
    val stokMasukTotal: StateFlow<Int> = _stokMasukTotal.asStateFlow()
    private val _sisaTotal = MutableStateFlow(0)
    val sisaTotal: StateFlow<Int> = _sisaTotal.asStateFlow()
    private val _rusakTotal = MutableStateFlow(0)
    val rusakTotal: StateFlow<Int> = _rusakTotal.asStateFlow()

    /** Fetch this visit's stock reconciliation → availableStock + totals. */
    fun loadStock(visitId: String) {
        viewModelScope.launch {
            inStoreRepository.getSpgStockRecon(visitId).onSuccess { recon ->
                _availableStock.value = recon.lines.associate { it.productSpgId to (it.qtyIn - it.qtySold) }
                _stokMasukTotal.value = recon.totalIn
                _sisaTotal.value = recon.totalGood
                _rusakTotal.value = recon.totalDamaged
            }
        }
    }

    // ── Field pricing (price per outlet) ─────────────────────────────────
    // When fieldPricing is ON the cart price comes from THIS outlet's prices
    // instead of the global product catalog. Loaded per visit;
    // effectivePrice() is the single read.
    val fieldPricing: StateFlow<Boolean> = settingsRepository.instoreFieldPricing
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    // Visits whose outlet prices have been saved; added in saveOutletPrices().
    val pricedVisits: StateFlow<Set<String>> = settingsRepository.pricedVisits
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())

    private val _outletPrices = MutableStateFlow<Map<String, Double>>(emptyMap())
    val outletPrices: StateFlow<Map<String, Double>> = _outletPrices.asStateFlow()

    // Sell-price editor draft (productId → typed price). Pre-filled with the
    // saved outlet prices when they load; user adjusts, saveOutletPrices()
    // persists the whole map in one call.
    private val _priceDraft = MutableStateFlow<Map<String, String>>(emptyMap())
    val priceDraft: StateFlow<Map<String, String>> = _priceDraft.asStateFlow()

    private val _savingPrices = MutableStateFlow(false)
    val savingPrices: StateFlow<Boolean> = _savingPrices.asStateFlow()

    fun loadOutletPrices(visitId: String) {
        viewModelScope.launch {
            inStoreRepository.getOutletPrices(visitId).onSuccess { list ->
                val map = list.associate { it.productId to it.price }
                _outletPrices.value = map
                // Pre-fill the editor with these prices (don't clobber anything
                // the user already typed).
                val draft = _priceDraft.value.toMutableMap()
                for ((productId, price) in map) {
                    // Only products with no draft entry are pre-filled, so typed text survives a
                    // reload. The fraction is cut off, e.g. 12500.75 becomes "12500".
                    if (productId !in draft) draft[productId] = price.toLong().toString()
                }
                _priceDraft.value = draft
            }
        }
    }

    fun setPriceDraft(productId: String, text: String) {
        val d = _priceDraft.value.toMutableMap()
        // Keep digits only, so "12.500" becomes "12500". The field may end up as an empty string.
        d[productId] = text.filter { it.isDigit() }
        _priceDraft.value = d
    }

    fun saveOutletPrices(visitId: String) {
        viewModelScope.launch {
            _savingPrices.value = true
            // The whole draft is sent in one request. Entries that don't parse, such as an emptied
            // field, are dropped rather than sent as 0.
            val items = _priceDraft.value.mapNotNull { (productId, txt) ->
                txt.trim().toDoubleOrNull()?.takeIf { it >= 0 }?.let { OutletPriceItemReq(productId, it) }
            }
            inStoreRepository.setOutletPrices(visitId, SetOutletPricesReq(items))
                .onSuccess {
                    settingsRepository.addPricedVisit(visitId)   // SPG has priced this visit
                    // Reload after saving so outletPrices matches the server. Draft entries
                    // survive the reload because their keys already exist.
                    _message.value = "Harga toko tersimpan"; loadOutletPrices(visitId)
                }
                .onFailure { _message.value = "Gagal menyimpan harga, perlu koneksi" }
            // Cleared after either outcome, once the message is set.
            _savingPrices.value = false
        }
    }

    /** Effective price for a product at this outlet (field pricing ON → outlet price; else global). */
    fun effectivePrice(productId: String): Double =
        if (fieldPricing.value) _outletPrices.value[productId] ?: 0.0
        else productById(productId)?.price ?: 0.0

    // ── Payment ─────────────────────────────────────────────────────────
    val payment: StateFlow<PaymentConfigDto> = settingsRepository.payment.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5_000),
        PaymentConfigDto(),
    )

    // ── Payment method + bukti transfer ──────────────────────────────────
    private val _paymentMethod = MutableStateFlow(PAYMENT_METHODS.first())
    val paymentMethod: StateFlow<String> = _paymentMethod.asStateFlow()

    private val _paymentProofUrl = MutableStateFlow<String?>(null)
    val paymentProofUrl: StateFlow<String?> = _paymentProofUrl.asStateFlow()

    private val _proofUploading = MutableStateFlow(false)
    val proofUploading: StateFlow<Boolean> = _proofUploading.asStateFlow()

    private val _buyerPhotoUrl = MutableStateFlow<String?>(null)
    val buyerPhotoUrl: StateFlow<String?> = _buyerPhotoUrl.asStateFlow()

    private val _buyerPhotoUploading = MutableStateFlow(false)
    val buyerPhotoUploading: StateFlow<Boolean> = _buyerPhotoUploading.asStateFlow()

    private val _products = MutableStateFlow<List<ProductDto>>(emptyList())
    val products: StateFlow<List<ProductDto>> = _products.asStateFlow()

    private val _buyerName = MutableStateFlow("")
    val buyerName: StateFlow<String> = _buyerName.asStateFlow()

    private val _buyerPhone = MutableStateFlow("")
    val buyerPhone: StateFlow<String> = _buyerPhone.asStateFlow()

    private val _saleType = MutableStateFlow(SALE_TYPE_IN_STORE)
    val saleType: StateFlow<String> = _saleType.asStateFlow()

    private val _note = MutableStateFlow("")
    val note: StateFlow<String> = _note.asStateFlow()

    /** Map of productId → qty for products currently in the cart. */
    private val _quantities = MutableStateFlow<Map<String, Int>>(emptyMap())
    val quantities: StateFlow<Map<String, Int>> = _quantities.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _history = MutableStateFlow<List<InstoreSaleResponse>>(emptyList())
    val history: StateFlow<List<InstoreSaleResponse>> = _history.asStateFlow()

    /**
     * This key identifies one sale to the backend. It is rotated only by clearForm(), so every
     * retry of a failed submit sends the same value.
     */
    private var clientUuid: String = UUID.randomUUID().toString()

    init {
        loadProducts()
    }

    private fun loadProducts() {
        viewModelScope.launch {
            inStoreRepository.getInstoreSaleProducts()
                .onSuccess { _products.value = it }
                .onFailure { _message.value = "Katalog produk SPG gagal dimuat, perlu koneksi" }
        }
    }

    /** Clears the message and the form; reloads the catalog if it is still empty. */
    fun reset() {
        _message.value = null
        clearForm()
        // The catalog is reloaded only when it is still empty, e.g. after the first load failed.
        if (_products.value.isEmpty()) loadProducts()
    }

    private fun clearForm() {
        _buyerName.value = ""
        _buyerPhone.value = ""
        _saleType.value = SALE_TYPE_IN_STORE
        _note.value = ""
        _quantities.value = emptyMap()
        _paymentMethod.value = PAYMENT_METHODS.first()
        _paymentProofUrl.value = null
        _buyerPhotoUrl.value = null
        clientUuid = UUID.randomUUID().toString()
        // Re-seed the sale-type from the outlet distance for the next buyer.
        _distanceM.value = null
        refreshSaleType()
    }

    fun loadHistory(visitId: String) {
        viewModelScope.launch {
            inStoreRepository.getInstoreSales(visitId)
                // newest first
                .onSuccess { _history.value = it.sortedByDescending { h -> h.createdAt ?: "" } }
                .onFailure { /* keep prior history visible */ }
        }
    }

    fun setBuyerName(v: String) { _buyerName.value = v }
    fun setBuyerPhone(v: String) { _buyerPhone.value = v }
    /**
     * Values outside saleTypes are ignored, so the sale type is always one of the two constants.
     */
    fun setSaleType(v: String) { if (v in saleTypes) _saleType.value = v }
    fun setNote(v: String) { _note.value = v }
    /**
     * Values outside PAYMENT_METHODS are ignored.
     */
    fun setPaymentMethod(v: String) { if (v in PAYMENT_METHODS) _paymentMethod.value = v }

    /**
     * Bind the current outlet's coordinates, then refresh the sale type from
     * the working distance.
     */
    fun bindOutlet(lat: Double?, lng: Double?) {
        outletLat = lat
        outletLng = lng
        refreshSaleType()
    }

    /**
     * Recompute the sale type from the distance between the current fix and
     * the bound outlet: within `instoreTypeThresholdM` → in_store, beyond →
     * out_store. No outlet or no fix → in_store with a null distance.
     * Suspend-in-coroutine for the threshold.
     */
    fun refreshSaleType() {
        // Copy the coordinates before launching, so this run uses the outlet bound at call time
        // even if bindOutlet() changes it before the coroutine resumes.
        val lat = outletLat
        val lng = outletLng
        viewModelScope.launch {
            if (lat == null || lng == null) {
                _distanceM.value = null; _saleType.value = SALE_TYPE_IN_STORE; return@launch
            }
            // Read the threshold from the repository, not from instoreThresholdM.value. That
            // StateFlow holds its initial 20 until something subscribes, so its value could be
            // stale here.
            val threshold = settingsRepository.instoreTypeThresholdM.first()
            val fix = locationHelper.currentFix()
            if (fix == null) {
                _distanceM.value = null; _saleType.value = SALE_TYPE_IN_STORE
            } else {
                val results = FloatArray(1)
                Location.distanceBetween(fix.lat, fix.lng, lat, lng, results)
                // The distance is truncated toward zero, not rounded. With a threshold of 20, a
                // distance of 19.9 m becomes 19 and stays in_store.
                val d = results[0].toInt()
                _distanceM.value = d
                // The comparison is >=, so a distance exactly equal to the threshold counts as
                // out_store.
                _saleType.value = if (d >= threshold) SALE_TYPE_OUT_STORE else SALE_TYPE_IN_STORE
            }
        }
    }

    /** Upload a payment-proof (bukti transfer) photo; sets paymentProofUrl on success. */
    fun uploadPaymentProof(file: File) {
        // Set before launching so the UI shows the upload as busy right away.
        _proofUploading.value = true
        viewModelScope.launch {
            inStoreRepository.uploadPhoto(file)
                .onSuccess { _paymentProofUrl.value = it }
                .onFailure { _message.value = "Gagal mengunggah bukti, perlu koneksi" }
            // Cleared after success and after failure alike.
            _proofUploading.value = false
        }
    }

    /** Upload the buyer photo; sets buyerPhotoUrl on success. */
    fun uploadBuyerPhoto(file: File) {
        _buyerPhotoUploading.value = true
        viewModelScope.launch {
            inStoreRepository.uploadPhoto(file)
                .onSuccess { _buyerPhotoUrl.value = it }
                .onFailure { _message.value = "Gagal mengunggah foto, perlu koneksi" }
            // Cleared after success and after failure alike.
            _buyerPhotoUploading.value = false
        }
    }

    /**
     * Returns null when the id isn't in the loaded catalog, including before the catalog has
     * loaded.
     */
    fun productById(id: String): ProductDto? = _products.value.firstOrNull { it.id == id }

    /** Products NOT yet in the cart, in catalog order. */
    fun availableProducts(): List<ProductDto> =
        _products.value.filterNot { _quantities.value.containsKey(it.id) }

    fun addProduct(productId: String) {
        // Ignored if the product is already in the cart, so its qty is never reset to 1. Blank ids
        // are ignored too.
        if (productId.isBlank() || _quantities.value.containsKey(productId)) return
        val map = _quantities.value.toMutableMap()
        map[productId] = 1
        _quantities.value = map
    }

    fun setQty(productId: String, qty: Int) {
        val map = _quantities.value.toMutableMap()
        // A qty of zero or less removes the line, so setQty() never stores a non-positive
        // quantity. Decrementing from 1 drops the product from the cart.
        if (qty <= 0) map.remove(productId) else map[productId] = qty
        _quantities.value = map
    }

    fun increment(productId: String) {
        val current = _quantities.value[productId] ?: 0
        setQty(productId, current + 1)
    }

    fun decrement(productId: String) {
        val current = _quantities.value[productId] ?: 0
        // Decrementing a product that isn't in the cart becomes setQty(-1), which removes nothing.
        setQty(productId, current - 1)
    }

    fun removeLine(productId: String) = setQty(productId, 0)

    /** Σ (qty × effectivePrice) — outlet price under field pricing, else global. */
    fun total(): Double = _quantities.value.entries.sumOf { (productId, qty) ->
        qty.toDouble() * effectivePrice(productId)
    }

    fun submit(visitId: String) {
        val buyer = _buyerName.value.trim()
        if (buyer.isBlank()) {
            _message.value = "Nama pembeli wajib diisi"
            return
        }
        val items = _quantities.value
            .filterValues { it > 0 }
            .map { (pid, qty) -> InstoreSaleLineReq(productId = pid, qty = qty) }
        if (items.isEmpty()) {
            _message.value = "Minimal satu produk harus dipilih"
            return
        }

        // Field pricing: every product in the cart needs a price set for THIS
        // outlet first — block here rather than let the backend price it 0.
        if (fieldPricing.value) {
            // Only saved outlet prices count. A price typed in the draft but not yet saved still
            // blocks the submit.
            val missing = _quantities.value.filterValues { it > 0 }.keys
                .filter { it !in _outletPrices.value }
            if (missing.isNotEmpty()) {
                // Products missing from the catalog are left out of the names, so the listed names
                // can be fewer than the missing products.
                val names = missing.mapNotNull { productById(it)?.name }
                _message.value = "Set harga produk untuk toko ini dulu: ${names.joinToString(", ")}"
                return
            }
        }

        // The buyer, cart and price checks run synchronously before this launch. Only the network
        // call runs in the coroutine.
        viewModelScope.launch {
            _isSubmitting.value = true
            // The request reads the current form state when the coroutine runs, including the
            // distance-based sale type and any uploaded URLs.
            val req = InstoreSaleReq(
                buyerName = buyer,
                buyerPhone = _buyerPhone.value.trim().takeIf { it.isNotBlank() },
                saleType = _saleType.value,
                distanceM = _distanceM.value,
                notes = _note.value.takeIf { it.isNotBlank() },
                paymentMethod = _paymentMethod.value,
                paymentProofUrl = _paymentProofUrl.value,
                buyerPhotoUrl = _buyerPhotoUrl.value,
                clientUuid = clientUuid,
                items = items,
            )
            inStoreRepository.submitInstoreSale(visitId, req)
                .onSuccess {
                    _message.value = "Penjualan tersimpan"
                    // clearForm rotates clientUuid; a failed submit keeps it,
                    // so a retry reuses the same key.
                    clearForm()
                    // Runs after clearForm(), so the form is already empty when the new sale
                    // appears in history.
                    loadHistory(visitId)
                }
                .onFailure { _message.value = "Gagal menyimpan, perlu koneksi" }
            _isSubmitting.value = false
        }
    }

    fun clearMessage() { _message.value = null }

    companion object {
        const val SALE_TYPE_IN_STORE = "in_store"
        const val SALE_TYPE_OUT_STORE = "out_store"

        /**
         * The first entry is the default, used both at start and by clearForm().
         */
        val PAYMENT_METHODS = listOf("Tunai", "Transfer", "QR")
    }
}
