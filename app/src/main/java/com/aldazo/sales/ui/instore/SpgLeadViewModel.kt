/*
 * Keeps the UI state for entering customer leads during one visit, with each read-only StateFlow
 * backed by a private MutableStateFlow. Setters change single fields of the form through atomic
 * update calls. The photo upload marks the form busy until the repository returns a URL. Submit
 * checks a snapshot of the form, sends a LeadReq, and on success resets the form and reloads the
 * list. Every outcome is reported through the single message flow.
 */
package com.aldazo.sales.ui.instore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.LeadReq
import com.aldazo.sales.data.model.LeadResponse
import com.aldazo.sales.data.repository.InStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// VM live-lead: daftar leads + form + upload foto +
// submit (validasi nama + kedua rating minimal 1 + foto selesai).
@HiltViewModel
class SpgLeadViewModel @Inject constructor(
    private val inStoreRepository: InStoreRepository
) : ViewModel() {

    private val _leads = MutableStateFlow<List<LeadResponse>>(emptyList())
    val leads: StateFlow<List<LeadResponse>> = _leads.asStateFlow()

    private val _form = MutableStateFlow(LeadFormState())
    val form: StateFlow<LeadFormState> = _form.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    /**
     * The loading flag wraps the fetch; if the fetch fails, the list keeps its previous contents
     * and no message is set.
     */
    fun load(visitId: String) {
        viewModelScope.launch {
            _loading.value = true
            inStoreRepository.getLeads(visitId).onSuccess { _leads.value = it }
            _loading.value = false
        }
    }

    fun setCustomerName(v: String) = _form.update { it.copy(customerName = v) }
    fun setWhatsapp(v: String) = _form.update { it.copy(whatsapp = v) }
    fun setRatingSpg(v: Int) = _form.update { it.copy(ratingSpg = v) }
    fun setRatingProduct(v: Int) = _form.update { it.copy(ratingProduct = v) }
    fun removePhoto() = _form.update { it.copy(photoUrl = null) }

    /**
     * photoUploading is set synchronously before the coroutine starts, so a submit made right
     * after this call is already rejected.
     */
    fun uploadPhoto(file: File) {
        _form.update { it.copy(photoUploading = true) }
        viewModelScope.launch {
            inStoreRepository.uploadPhoto(file)
                .onSuccess { url -> _form.update { it.copy(photoUrl = url, photoUploading = false) } }
                .onFailure {
                    // Only the busy flag is reset here; any photoUrl from an earlier upload stays
                    // in the form.
                    _form.update { it.copy(photoUploading = false) }
                    _message.value = "Gagal mengunggah foto, perlu koneksi"
                }
        }
    }

    fun submit(visitId: String) {
        // Checks one snapshot in order, so only the first failing rule shows; for example, a blank
        // name with rating 0 reports only the name message.
        val f = _form.value
        when {
            f.customerName.isBlank() -> { _message.value = "Nama pelanggan wajib diisi"; return }
            f.ratingSpg < 1 || f.ratingProduct < 1 -> {
                _message.value = "Beri rating SPG & produk (1-10)"; return
            }
            f.photoUploading -> { _message.value = "Tunggu foto selesai diunggah"; return }
        }
        viewModelScope.launch {
            _isSubmitting.value = true
            inStoreRepository.submitLead(
                visitId,
                LeadReq(
                    customerName = f.customerName.trim(),
                    whatsapp = f.whatsapp.trim().ifBlank { null },
                    ratingSpg = f.ratingSpg,
                    ratingProduct = f.ratingProduct,
                    photoUrl = f.photoUrl
                )
            ).onSuccess {
                _message.value = "Lead tersimpan"
                _form.value = LeadFormState()
                // load starts its own coroutine, so isSubmitting turns false without waiting for
                // the refreshed list.
                load(visitId)
            }.onFailure { _message.value = "Gagal menyimpan, perlu koneksi" }
            _isSubmitting.value = false
        }
    }

    /**
     * Resetting to null lets the same text be shown again later, since a StateFlow ignores a value
     * equal to its current one.
     */
    fun clearMessage() { _message.value = null }
}
