/*
 * Keeps one face photo per capture direction and uploads them through FaceRepository. setPhoto
 * writes a bitmap as a JPEG into the given cache directory and fills that direction's slot.
 * uploadPhoto or uploadAll then send slot files, moving each slot to uploading and then to
 * uploaded, or back on failure. The UI reads StateFlows for the slot map, the count of uploaded
 * slots and a message that stays until clearMessage sets it to null.
 */
package com.aldazo.sales.ui.face

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.repository.FaceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The keys here decide which slots the view model starts with, one empty PhotoSlot per key.
 */
val FACE_DIRECTIONS = listOf(
    FaceDirection("front", "Depan", "Hadap kamera langsung"),
    FaceDirection("left", "Kiri", "Miringkan kepala sedikit ke kiri"),
    FaceDirection("right", "Kanan", "Miringkan kepala sedikit ke kanan"),
    FaceDirection("up", "Atas", "Angkat dagu sedikit ke atas"),
    FaceDirection("down", "Bawah", "Tundukkan kepala sedikit ke bawah"),
)

@HiltViewModel
class FaceRegistrationViewModel @Inject constructor(
    private val faceRepository: FaceRepository,
) : ViewModel() {

    private val _photos = MutableStateFlow<Map<String, PhotoSlot>>(
        FACE_DIRECTIONS.associate { it.key to PhotoSlot() }
    )
    val photos: StateFlow<Map<String, PhotoSlot>> = _photos.asStateFlow()

    private val _totalUploaded = MutableStateFlow(0)
    val totalUploaded: StateFlow<Int> = _totalUploaded.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    fun setPhoto(dirKey: String, bitmap: Bitmap, cacheDir: File) {
        // The timestamp in the name gives each capture its own file, e.g. face_left_<millis>.jpg.
        val file = File(cacheDir, "face_${dirKey}_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        // A fresh PhotoSlot resets uploaded and uploading to false, so retaking a photo makes that
        // direction pending again.
        _photos.value = _photos.value.toMutableMap().apply {
            put(dirKey, PhotoSlot(bitmap = bitmap, file = file))
        }
    }

    fun uploadPhoto(dirKey: String) {
        // Does nothing without a captured photo, while it is uploading or once it is uploaded.
        val slot = _photos.value[dirKey] ?: return
        val file = slot.file ?: return
        if (slot.uploaded || slot.uploading) return

        viewModelScope.launch {
            // Assigning a new map copy makes the flow emit, because StateFlow skips a value equal
            // to its current one.
            _photos.value = _photos.value.toMutableMap().apply {
                put(dirKey, slot.copy(uploading = true))
            }

            faceRepository.registerPhoto(file, dirKey)
                .onSuccess { data ->
                    _photos.value = _photos.value.toMutableMap().apply {
                        put(dirKey, slot.copy(uploaded = true, uploading = false))
                    }
                    // Counting uploaded slots instead of incrementing keeps the total in step with
                    // the map.
                    _totalUploaded.value = _photos.value.values.count { it.uploaded }
                    // The message is set only when data.totalPhotos is 3 or more, e.g. 2 leaves it
                    // unchanged.
                    if (data.totalPhotos >= 3) {
                        _message.value = "${data.totalPhotos} foto terdaftar"
                    }
                }
                .onFailure { e ->
                    _photos.value = _photos.value.toMutableMap().apply {
                        put(dirKey, slot.copy(uploading = false))
                    }
                    _message.value = e.message ?: "Upload gagal"
                }
        }
    }

    fun uploadAll() {
        // Slots still uploading count as pending here, but uploadPhoto skips them. The filter is
        // also empty when no photo has been captured.
        val pending = _photos.value.filter { it.value.file != null && !it.value.uploaded }
        if (pending.isEmpty()) {
            _message.value = "Semua foto sudah diupload"
            return
        }
        pending.keys.toList().forEach { dirKey ->
            uploadPhoto(dirKey)
        }
    }

    fun clearMessage() { _message.value = null }
}
