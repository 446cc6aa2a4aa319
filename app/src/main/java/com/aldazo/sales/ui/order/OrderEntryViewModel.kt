/*
 * Holds the state of an order-entry form and turns it into a create-order request. Product prices
 * come from the product repository's catalog, and quantities come from taps or from an existing
 * order loaded by prefillFrom; the total is derived from both. Payment-proof and signature images
 * are uploaded first, and only their returned URLs go into the request. submit refuses to run
 * while either upload is pending. After a successful create, it caches an optimistic copy of the
 * order for the visit and sets submitted.
 */
package com.aldazo.sales.ui.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.CreateOrderLineRequest
import com.aldazo.sales.data.model.CreateOrderRequest
import com.aldazo.sales.data.model.OrderDto
import com.aldazo.sales.data.model.OrderLineDto
import com.aldazo.sales.data.model.PaymentConfigDto
import com.aldazo.sales.data.model.ProductDto
import com.aldazo.sales.data.repository.InStoreRepository
import com.aldazo.sales.data.repository.OrderRepository
import com.aldazo.sales.data.repository.ProductRepository
import com.aldazo.sales.data.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Every UI flag and value is a StateFlow. The derived flows use WhileSubscribed(5_000), so they
 * stop upstream collection five seconds after the last collector leaves.
 */
@HiltViewModel
class OrderEntryViewModel @Inject constructor(
    private val productRepository: ProductRepository,
    private val orderRepository: OrderRepository,
    private val inStoreRepository: InStoreRepository,
    settingsRepository: SettingsRepository
) : ViewModel() {

    /** Pengaturan pembayaran untuk panel pembayaran. */
    val payment: StateFlow<PaymentConfigDto> = settingsRepository.payment
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), PaymentConfigDto())

    /** Katalog produk. */
    val products: StateFlow<List<ProductDto>> = productRepository.observeProducts()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** qty per productId, hanya entri > 0. */
    private val _quantities = MutableStateFlow<Map<String, Int>>(emptyMap())
    /**
     * Every write path (prefillFrom, increment and decrement) leaves only entries greater than
     * zero in this map, so a key present in the map means the product is in the order.
     */
    val quantities: StateFlow<Map<String, Int>> = _quantities.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    /**
     * Goes true when the submit coroutine starts and false after createOrder returns either way.
     */
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _submitted = MutableStateFlow(false)
    /**
     * Goes true only on a successful create. prefillFrom resets it to false.
     */
    val submitted: StateFlow<Boolean> = _submitted.asStateFlow()

    /** Metode pembayaran terpilih. */
    private val _paymentMethod = MutableStateFlow(PAYMENT_METHODS.first())
    /**
     * Starts as the first entry of PAYMENT_METHODS.
     */
    val paymentMethod: StateFlow<String> = _paymentMethod.asStateFlow()

    /** Bukti pembayaran — URL hasil upload, ikut di-submit di order. */
    private val _paymentProofUrl = MutableStateFlow<String?>(null)
    val paymentProofUrl: StateFlow<String?> = _paymentProofUrl.asStateFlow()

    private val _proofUploading = MutableStateFlow(false)
    val proofUploading: StateFlow<Boolean> = _proofUploading.asStateFlow()

    /** Tanda tangan — URL hasil upload, ikut di-submit di order. */
    private val _signatureUrl = MutableStateFlow<String?>(null)
    val signatureUrl: StateFlow<String?> = _signatureUrl.asStateFlow()

    private val _signatureUploading = MutableStateFlow(false)
    val signatureUploading: StateFlow<Boolean> = _signatureUploading.asStateFlow()

    /** true = mengedit order yang sudah ada; diisi oleh `prefillFrom`. */
    private val _editing = MutableStateFlow(false)
    val editing: StateFlow<Boolean> = _editing.asStateFlow()

    /** Catatan semula saat edit. */
    private val _prefillNotes = MutableStateFlow<String?>(null)
    val prefillNotes: StateFlow<String?> = _prefillNotes.asStateFlow()

    init {
        // Segarkan katalog saat ViewModel dibuat; hasilnya diabaikan.
        viewModelScope.launch { productRepository.refresh() }
    }

    /** Total nilai = Σ(qty × price) untuk baris qty > 0. */
    val total: StateFlow<Double> = combine(products, _quantities) { products, quantities ->
        val byId = products.associateBy { it.id }
        // Products missing from the catalog count as 0. For example, A priced 10.0 with qty 3 and
        // B priced 2.5 with qty 2 give 30.0 + 5.0 = 35.0.
        quantities.entries.sumOf { (productId, qty) ->
            (byId[productId]?.price ?: 0.0) * qty
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0.0)

    /** true bila ada minimal 1 produk qty > 0. */
    val hasLines: StateFlow<Boolean> = _quantities
        .map { quantities -> quantities.any { it.value > 0 } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Prefill qty, pembayaran, tanda tangan dan catatan dari order yang sudah ada (mode edit).
     * null = order baru (form kosong).
     */
    fun prefillFrom(existing: OrderDto?) {
        _submitted.value = false
        _message.value = null
        _editing.value = existing != null
        // Lines with a blank productId or qty ≤ 0 are dropped. If productIds repeat, associate
        // keeps the last line's qty.
        _quantities.value = existing?.lines
            ?.asSequence()
            ?.filter { it.qty > 0 && !it.productId.isBlank() }
            ?.associate { line -> line.productId to line.qty }
            ?: emptyMap()
        // A stored method that is not in PAYMENT_METHODS, or is null, falls back to the first
        // entry.
        _paymentMethod.value = existing?.paymentMethod?.takeIf { it in PAYMENT_METHODS }
            ?: PAYMENT_METHODS.first()
        _paymentProofUrl.value = existing?.paymentProofUrl
        _signatureUrl.value = existing?.signatureUrl
        // After any prefill, this is non-null: a new order gets "", while the initial value before
        // any prefill is null.
        _prefillNotes.value = existing?.notes ?: ""
    }

    /**
     * Unlike prefillFrom, this does not check the value against PAYMENT_METHODS.
     */
    fun setPaymentMethod(value: String) { _paymentMethod.value = value }

    fun uploadPaymentProof(file: File) {
        // The flag is set before launching so that a submit called right away already sees the
        // upload as pending.
        _proofUploading.value = true
        viewModelScope.launch {
            inStoreRepository.uploadPhoto(file)
                .onSuccess { _paymentProofUrl.value = it }
                .onFailure { _message.value = "Gagal mengunggah bukti, perlu koneksi" }
            _proofUploading.value = false
        }
    }

    fun uploadSignature(file: File) {
        // Same flow as uploadPaymentProof, but it writes signatureUrl and signatureUploading
        // instead.
        _signatureUploading.value = true
        viewModelScope.launch {
            inStoreRepository.uploadPhoto(file)
                .onSuccess { _signatureUrl.value = it }
                .onFailure { _message.value = "Gagal mengunggah tanda tangan, perlu koneksi" }
            _signatureUploading.value = false
        }
    }

    /**
     * The signatureUploading flag is left unchanged.
     */
    fun clearSignature() { _signatureUrl.value = null }

    /** +1. */
    fun increment(productId: String) {
        // The map is copied and reassigned rather than mutated in place. StateFlow only emits when
        // the new value differs by equality, so mutating the existing map would not notify
        // collectors.
        val current = _quantities.value.toMutableMap()
        current[productId] = (current[productId] ?: 0) + 1
        _quantities.value = current
    }

    /** -1, tidak turun di bawah 0. */
    fun decrement(productId: String) {
        val current = _quantities.value.toMutableMap()
        val next = (current[productId] ?: 0) - 1
        // For example, qty 1 gives next 0, so the entry is removed. An absent id gives -1, and
        // remove does nothing.
        if (next <= 0) current.remove(productId) else current[productId] = next
        _quantities.value = current
    }

    /**
     * Builds lines from the current quantities and sends them with notes, payment method and
     * upload URLs. The outcome is reported through message, submitted and isSubmitting.
     */
    fun submit(outletId: String, visitId: String?, notes: String) {
        val lines = _quantities.value.entries
            .filter { it.value > 0 }
            .map { CreateOrderLineRequest(productId = it.key, qty = it.value) }

        // An order with no lines is accepted only when it carries notes.
        if (lines.isEmpty() && notes.isBlank()) {
            _message.value = "Order 0 — wajib isi catatan"
            return
        }
        // Submitting now would send a null or stale URL for the image still uploading.
        if (_proofUploading.value || _signatureUploading.value) {
            _message.value = "Tunggu unggahan selesai"
            return
        }

        // Blank notes are sent as null, both in the request and in the cached copy.
        val notesOrNull = notes.ifBlank { null }
        viewModelScope.launch {
            _isSubmitting.value = true
            // Selalu bawa notes + payment (+ ttd).
            val request = CreateOrderRequest(
                outletId = outletId,
                visitId = visitId,
                notes = notesOrNull,
                paymentMethod = _paymentMethod.value,
                paymentProofUrl = _paymentProofUrl.value,
                signatureUrl = _signatureUrl.value,
                lines = lines
            )
            // The optimistic copy is cached only when visitId is non-null. It takes its
            // totalAmount from total.value and has status "submitted".
            orderRepository.createOrder(request)
                .onSuccess {
                    // Simpan salinan optimistis order ini untuk kunjungan terkait.
                    visitId?.let { vid ->
                        orderRepository.cacheOptimisticOrder(
                            vid,
                            OrderDto(
                                visitId = vid,
                                outletId = outletId,
                                status = "submitted",
                                totalAmount = total.value,
                                notes = notesOrNull,
                                paymentMethod = _paymentMethod.value,
                                paymentProofUrl = _paymentProofUrl.value,
                                signatureUrl = _signatureUrl.value,
                                lines = lines.map {
                                    OrderLineDto(
                                        productId = it.productId,
                                        qty = it.qty
                                    )
                                }
                            )
                        )
                    }
                    // The success message says the order is saved and will be synced.
                    _message.value = "Tersimpan, akan disinkronkan"
                    _submitted.value = true
                }
                .onFailure { _message.value = it.message }
            // Runs after both success and failure, so the form is re-enabled either way.
            _isSubmitting.value = false
        }
    }

    /**
     * Lets the UI reset message to null once it has been shown.
     */
    fun clearMessage() { _message.value = null }
}
