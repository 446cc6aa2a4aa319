package com.aldazo.sales.ui.instore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.SubmitSurveyReq
import com.aldazo.sales.data.model.SurveyAnswerReq
import com.aldazo.sales.data.model.SurveyFormDto
import com.aldazo.sales.data.model.SurveyResponseDto
import com.aldazo.sales.data.repository.InStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SurveyViewModel @Inject constructor(
    private val inStoreRepository: InStoreRepository
) : ViewModel() {

    private val _forms = MutableStateFlow<List<SurveyFormDto>>(emptyList())
    val forms = _forms.asStateFlow()

    /** The form currently being filled; null = show the forms picker. */
    private val _form = MutableStateFlow<SurveyFormDto?>(null)
    val form = _form.asStateFlow()

    private val _loading = MutableStateFlow(false); val loading = _loading.asStateFlow()

    /** questionId -> answer (text / single choice / comma-joined multi choice). */
    private val _answers = MutableStateFlow<Map<String, String>>(emptyMap()); val answers = _answers.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false); val isSubmitting = _isSubmitting.asStateFlow()
    private val _message = MutableStateFlow<String?>(null); val message = _message.asStateFlow()
    private val _submitted = MutableStateFlow(false); val submitted = _submitted.asStateFlow()

    /** formId -> existing saved response. */
    private var existingByForm: Map<String, SurveyResponseDto> = emptyMap()
    /**
     * This is reassigned only in load, so a successful submit does not add the form here until
     * load runs again.
     */
    val doneFormIds: Set<String> get() = existingByForm.keys

    /** Loads the assigned forms + this visit's responses, then opens the single form directly. */
    fun load(visitId: String, outletId: String) {
        // Stale submit and message state is cleared before the new load starts.
        _submitted.value = false
        _message.value = null
        viewModelScope.launch {
            _loading.value = true
            inStoreRepository.getSurveyForms(outletId)
                .onSuccess { _forms.value = it.sortedBy { f -> f.sortOrder } }
                .onFailure { _message.value = "Gagal memuat survei" }
            // This must finish before the single-form check below, so that selectForm can prefill
            // that form with its saved answers.
            inStoreRepository.getSurveys(visitId).onSuccess { list ->
                existingByForm = list.associateBy { it.surveyFormId }
            }
            // A single form → skip the picker and open it straight away.
            _forms.value.singleOrNull()?.let { selectForm(it) }
            _loading.value = false
        }
    }

    /** Opens a form (prefilling it if already answered). */
    fun selectForm(f: SurveyFormDto) {
        _form.value = f
        // Saved answers are split by type: photo rows go into _photos (their photoUrl) and the
        // rest into _answers. Blank values are dropped so they still count as missing.
        val existing = existingByForm[f.id]
        if (existing != null) {
            // Prefill of the saved answers and photos.
            _answers.value = existing.answers
                .filter { it.type != "photo" && it.value.isNotBlank() }
                .associate { it.questionId to it.value }
            _photos.value = existing.answers
                .filter { it.type == "photo" && it.photoUrl.isNotBlank() }
                .associate { it.questionId to it.photoUrl }
        } else {
            _answers.value = emptyMap()
            _photos.value = emptyMap()
        }
    }

    /** Back to the forms picker. */
    fun backToPicker() { _form.value = null }

    fun setAnswer(questionId: String, value: String) {
        _answers.value = _answers.value.toMutableMap().apply {
            // A blank value removes the key rather than storing "", so the required check in
            // submit sees the question as unanswered.
            if (value.isBlank()) remove(questionId) else put(questionId, value)
        }
    }

    /** Toggles an option in a multi-choice answer (stored comma-joined). */
    fun toggleMultiChoice(questionId: String, option: String) {
        // A multi-choice answer is stored as options joined by ", ". For example, "A, B" toggled
        // with "A" becomes "B", and toggling "B" off gives "", which setAnswer removes.
        val current = _answers.value[questionId]?.split(", ")?.filter { it.isNotBlank() }?.toMutableList() ?: mutableListOf()
        if (option in current) current.remove(option) else current.add(option)
        setAnswer(questionId, current.joinToString(", "))
    }

    /**
     * This uses the same ", " separator as toggleMultiChoice. A question with no answer gives
     * false.
     */
    fun isChecked(questionId: String, option: String): Boolean =
        _answers.value[questionId]?.split(", ")?.contains(option) == true

    /** Per-question photo state (questionId -> photo path), kept separate from
     * text/choice answers; [uploadingFor] is the question whose photo is uploading. */
    private val _photos = MutableStateFlow<Map<String, String>>(emptyMap()); val photos = _photos.asStateFlow()
    private val _uploadingFor = MutableStateFlow<String?>(null); val uploadingFor = _uploadingFor.asStateFlow()

    /** Uploads a freshly-captured photo for [questionId] and stores its path as that question's photo. */
    fun capturePhoto(questionId: String, file: File) {
        viewModelScope.launch {
            _uploadingFor.value = questionId
            inStoreRepository.uploadPhoto(file)
                .onSuccess { setPhoto(questionId, it) }
                .onFailure { _message.value = "Gagal mengunggah foto" }
            _uploadingFor.value = null
        }
    }

    fun setPhoto(questionId: String, path: String?) {
        _photos.value = _photos.value.toMutableMap().apply {
            if (path.isNullOrBlank()) remove(questionId) else put(questionId, path)
        }
    }

    fun clearMessage() { _message.value = null }

    fun submit(visitId: String) {
        // Without an open form there is nothing to submit.
        val current = _form.value ?: return
        // Required-field check: a photo question counts by its captured photo, others by answer.
        val missing = current.questions.firstOrNull {
            it.required && it.type != "section" && when (it.type) {
                "photo" -> _photos.value[it.id].isNullOrBlank()
                else -> _answers.value[it.id].isNullOrBlank()
            }
        }
        if (missing != null) { _message.value = "Wajib diisi: ${missing.label}"; return }
        // Only send questions that have an answer / photo (sections skipped).
        val payload = current.questions
            .mapNotNull { q ->
                when (q.type) {
                    "section" -> null
                    "photo" -> _photos.value[q.id]?.takeIf { it.isNotBlank() }?.let { SurveyAnswerReq(q.id, "", it) }
                    else -> _answers.value[q.id]?.takeIf { it.isNotBlank() }?.let { SurveyAnswerReq(q.id, it, "") }
                }
            }
        viewModelScope.launch {
            _isSubmitting.value = true
            inStoreRepository.submitSurvey(visitId, SubmitSurveyReq(formId = current.id, answers = payload))
                .onSuccess { _submitted.value = true }
                .onFailure { _message.value = it.message ?: "Gagal menyimpan" }
            _isSubmitting.value = false
        }
    }
}
