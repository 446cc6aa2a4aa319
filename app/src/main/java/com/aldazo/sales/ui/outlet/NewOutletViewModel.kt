/*
 * Holds the state for a screen that registers a new outlet: form fields, GPS coordinates, an
 * optional photo, the branch list and status flags, each exposed as a read-only StateFlow. On
 * creation it starts a location fix, which fills address fields by reverse geocoding, and loads
 * branches. Setters replace the whole form with a modified copy. submit checks the form with
 * firstMissing, uploads the photo if one is set, then registers the outlet with trimmed values and
 * reports the outcome through message and submitted.
 */
package com.aldazo.sales.ui.outlet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.BranchDto
import com.aldazo.sales.data.model.RegisterOutletReq
import com.aldazo.sales.data.repository.OutletRepository
import com.aldazo.sales.util.LocationHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NewOutletViewModel @Inject constructor(
    private val repository: OutletRepository,
    private val locationHelper: LocationHelper,
) : ViewModel() {

    /**
     * The form is an immutable value; every setter replaces it with a copy so collectors receive a
     * new value.
     */
    private val _form = MutableStateFlow(NewOutletForm())
    val form = _form.asStateFlow()

    /**
     * Coordinates stay null until a fix succeeds, and submit refuses to proceed while either is
     * null.
     */
    private val _lat = MutableStateFlow<Double?>(null)
    val lat = _lat.asStateFlow()
    private val _lng = MutableStateFlow<Double?>(null)
    val lng = _lng.asStateFlow()
    /**
     * True while refreshLocation runs; it is reset on both the no-fix path and the normal path.
     */
    private val _locating = MutableStateFlow(false)
    val locating = _locating.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting = _isSubmitting.asStateFlow()

    /**
     * A StateFlow does not emit a value equal to the current one, so the UI should call
     * clearMessage after showing a message or a repeated identical message goes unseen.
     */
    private val _message = MutableStateFlow<String?>(null)
    val message = _message.asStateFlow()

    /**
     * Set to true only after a successful registration and never reset here.
     */
    private val _submitted = MutableStateFlow(false)
    val submitted = _submitted.asStateFlow()

    fun setPhoto(f: File) { _photoFile.value = f }


    /**
     * Null means no photo; submit then sends an empty photoUrl.
     */
    private val _photoFile = MutableStateFlow<File?>(null)
    val photoFile = _photoFile.asStateFlow()

    /**
     * Stays empty if getBranches fails, and while empty firstMissing does not require a branch.
     */
    private val _branches = MutableStateFlow<List<BranchDto>>(emptyList())
    val branches = _branches.asStateFlow()

    /**
     * Both calls launch separate coroutines, so location and branch loading run concurrently with
     * no fixed completion order.
     */
    init {
        refreshLocation()
        loadBranches()
    }

    private fun loadBranches() {
        viewModelScope.launch {
            repository.getBranches().onSuccess { list -> _branches.value = list }
            // gagal → list tetap kosong
        }
    }

    fun setStoreName(v: String) { _form.value = _form.value.copy(storeName = v) }
    fun setChannel(v: String) { _form.value = _form.value.copy(channel = v) }
    fun setStoreType(v: String) { _form.value = _form.value.copy(storeType = v) }
    fun setOwnerName(v: String) { _form.value = _form.value.copy(ownerName = v) }
    fun setPhone(v: String) { _form.value = _form.value.copy(phone = v) }
    fun setAddress(v: String) { _form.value = _form.value.copy(address = v) }
    fun setVillage(v: String) { _form.value = _form.value.copy(village = v) }
    fun setDistrict(v: String) { _form.value = _form.value.copy(district = v) }
    fun setCity(v: String) { _form.value = _form.value.copy(city = v) }
    fun setProvince(v: String) { _form.value = _form.value.copy(province = v) }
    fun setBranch(v: String) {
        // region otomatis mengikuti cabang terpilih (dari list branches)
        val region = _branches.value.firstOrNull { it.name == v }?.region ?: ""
        _form.value = _form.value.copy(branch = v, region = region.ifBlank { _form.value.region })
    }
    fun setPhase(v: String) { _form.value = _form.value.copy(phase = v) }
    fun setDay(v: Int) { _form.value = _form.value.copy(day = v) }

    /** Ambil lokasi + reverse-geocode untuk auto-isi alamat detail. */
    fun refreshLocation() {
        viewModelScope.launch {
            _locating.value = true
            val f = locationHelper.currentFix()
            if (f == null) {
                _message.value = "Lokasi belum tersedia, aktifkan GPS"
                _locating.value = false
                return@launch
            }
            _lat.value = f.lat
            _lng.value = f.lng
            // The current form is read only after geocoding returns, so edits made during the wait
            // are kept; non-blank geocoded parts overwrite fields and blank ones leave them as
            // they are.
            locationHelper.resolveAddressParts(f.lat, f.lng)?.let { p ->
                val cur = _form.value
                _form.value = cur.copy(
                    address = p.address.ifBlank { cur.address },
                    village = p.village.ifBlank { cur.village },
                    district = p.district.ifBlank { cur.district },
                    city = p.city.ifBlank { cur.city },
                    province = p.province.ifBlank { cur.province },
                )
            }
            _locating.value = false
        }
    }

    /** Pesan validasi pertama yang masih kurang. */
    private fun firstMissing(): String? {
        val f = _form.value
        // Checks run in a fixed order and only the first failure is reported; city and phone are
        // not required.
        return when {
            f.storeName.isBlank() -> "Nama toko wajib diisi"
            f.ownerName.isBlank() -> "Nama pemilik wajib diisi"
            f.address.isBlank() -> "Alamat lengkap wajib diisi"
            f.village.isBlank() -> "Kelurahan wajib diisi"
            f.district.isBlank() -> "Kecamatan wajib diisi"
            f.province.isBlank() -> "Provinsi wajib diisi"
            f.branch.isBlank() && _branches.value.isNotEmpty() -> "Cabang wajib dipilih"
            f.channel.isBlank() -> "Kategori wajib dipilih"
            f.storeType.isBlank() -> "Jenis toko wajib dipilih"
            f.phase.isBlank() -> "Frekuensi kunjungan wajib dipilih"
            (f.day in 1..7 || f.phase in OUTLET_DAILY_PHASES).not() -> "Hari kunjungan wajib dipilih"
            _lat.value == null || _lng.value == null -> "Tag lokasi GPS dulu"
            else -> null
        }
    }

    /**
     * Recomputed from the current state on each call; it is not a flow, so the UI has to call it
     * again after changes.
     */
    fun canSubmit(): Boolean = firstMissing() == null

    fun submit() {
        // The form is captured before launching, so edits made during the photo upload are not
        // sent.
        val f = _form.value
        val miss = firstMissing()
        if (miss != null) {
            _message.value = miss
            return
        }
        // firstMissing has already rejected null coordinates, so these return early only in theory
        // and give non-null locals.
        val la = _lat.value ?: return
        val ln = _lng.value ?: return
        viewModelScope.launch {
            _isSubmitting.value = true

            // upload foto (opsional) dulu, hasilnya dipakai sebagai foto outlet
            var photoUrl = ""
            _photoFile.value?.let { pf ->
                val up = repository.uploadPhoto(pf)
                // A failed upload stops the submission before register is called, and the failure
                // message is appended to the text.
                if (up.isFailure) {
                    _message.value = "Gagal upload foto: ${up.exceptionOrNull()?.message ?: ""}"
                    _isSubmitting.value = false
                    return@launch
                }
                photoUrl = up.getOrThrow()
            }

            val result = repository.register(
                RegisterOutletReq(
                    storeName = f.storeName.trim(),
                    channel = f.channel,
                    storeType = f.storeType.trim(),
                    ownerName = f.ownerName.trim(),
                    phone = f.phone.trim(),
                    address = f.address.trim(),
                    village = f.village.trim(),
                    district = f.district.trim(),
                    city = f.city.trim(),
                    province = f.province.trim(),
                    branch = f.branch.trim(),
                    region = f.region.trim(),
                    latitude = la,
                    longitude = ln,
                    photoUrl = photoUrl,
                    phase = f.phase,
                    day = f.day,
                )
            )
            // Status "active" gives the added message; any other status gives the
            // awaiting-approval message.
            result.onSuccess { res ->
                _message.value = if (res.status == "active")
                    "Outlet berhasil ditambahkan"
                else "Outlet didaftarkan, menunggu persetujuan"
                _submitted.value = true
            }
            result.onFailure { _message.value = it.message ?: "Gagal mendaftarkan outlet" }
            // Runs after either outcome so the submitting flag is cleared.
            _isSubmitting.value = false
        }
    }

    fun clearMessage() {
        _message.value = null
    }
}
