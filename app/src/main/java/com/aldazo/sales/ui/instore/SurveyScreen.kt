/*
 * Renders a visit survey in Compose. SurveyScreen collects the view model's state flows, loads the
 * outlet's forms for the visit, and then shows a spinner, an empty message, a picker of forms, or
 * a runner for the selected form. The runner sorts the questions by sortOrder and draws each one
 * with QuestionCard. QuestionCard picks an input by the question's type string and sends every
 * change back through the view model via setAnswer, toggleMultiChoice or capturePhoto. Answers and
 * photo paths arrive as string maps keyed by question id and are only read here, so the view model
 * owns all answer state.
 */
package com.aldazo.sales.ui.instore

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.gson.JsonObject
import com.aldazo.sales.data.model.SurveyFormDto
import com.aldazo.sales.data.model.SurveyQuestionDto
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.ui.theme.textSecondary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Layar survei kunjungan. Tipe soal: pilihan tunggal / pilihan ganda / isian
 * bebas / isian panjang / tanggal / ya-tidak (toggle) / angka /
 * bintang (1–maxRating) / foto.
 *
 * Bila outlet punya survei aktif tapi belum ada yang dipilih, layar ini
 * menampilkan PEMILIH dulu, lalu halaman penuh per survei.
 */
@Composable
fun SurveyScreen(
    visit: Visit,
    onClose: () -> Unit,
    model: SurveyViewModel = hiltViewModel(),
) {
    // Tombol back = selalu keluar layar.
    BackHandler { onClose() }
    // Each flow is collected, so any change in the view model recomposes the screen. Apart from
    // the snackbar host and the date dialog flag, this UI keeps no state of its own.
    val forms by model.forms.collectAsState()
    val form by model.form.collectAsState()
    val answers by model.answers.collectAsState()
    val photos by model.photos.collectAsState()
    val uploading by model.uploadingFor.collectAsState()
    val loading by model.loading.collectAsState()
    val submitting by model.isSubmitting.collectAsState()
    val message by model.message.collectAsState()
    val submitted by model.submitted.collectAsState()
    val snackbar = remember { SnackbarHostState() }

    // Keyed on visit.id, so loading runs once when the screen is entered and again only if a
    // different visit is passed, not on every recomposition.
    LaunchedEffect(visit.id) { model.load(visit.id, visit.outletId) }
    // Restarts whenever message changes. showSnackbar suspends until the snackbar is dismissed or
    // times out, and only then is the message cleared. Clearing it relaunches the effect with
    // null, which does nothing.
    LaunchedEffect(message) {
        message?.let {
            snackbar.showSnackbar(it)
            model.clearMessage()
        }
    }
    // Also runs on first composition, so if submitted is already true when the screen opens, it
    // closes at once.
    LaunchedEffect(submitted) {
        // Survei terkirim → keluar.
        if (model.submitted.value) onClose()
    }

    // Copying the delegated state into a local val lets the later null checks smart-cast it to
    // SurveyFormDto, which a delegated property cannot do.
    val current = form
    // Lebih dari satu survei → back di top bar kembali ke pemilih.
    val multiSurvey = forms.size > 1

    // The back action depends on context. With a form open and two or more forms loaded, it
    // returns to the picker. With a single form, or when the picker or empty state is showing, it
    // closes the screen.
    Scaffold(
        topBar = {
            OrionTopBar(
                title = current?.title ?: "Survei",
                onBack = { if (current != null && multiSurvey) model.backToPicker() else onClose() },
            )
        },
        bottomBar = {
            // Tombol kirim hanya saat sebuah survei sedang dibuka.
            if (current != null) {
                // Shown only while a form is open, so the picker and the empty state have no
                // submit button.
                Column(modifier = Modifier.fillMaxWidth().background(cardWhite).padding(16.dp)) {
                    // Disabled while a submit is in flight, so a second tap cannot start another
                    // submit; the label switches to show progress.
                    Button(
                        onClick = { model.submit(visit.id) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !submitting,
                        colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = onAccent),
                    ) { Text(if (submitting) "Mengirim..." else "Kirim") }
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = bgLight,
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Branch order decides what wins. The spinner appears only during a load when no forms
            // exist yet, so a reload with forms already present keeps the current content. An open
            // form beats both the empty message and the picker.
            when {
                // Spinner hanya bila belum ada data survei sama sekali.
                loading && forms.isEmpty() ->
                    Box(
                        modifier = Modifier.fillMaxSize().padding(24.dp),
                        contentAlignment = Alignment.Center,
                    ) { CircularProgressIndicator() }
                // Survei terpilih → runner.
                current != null ->
                    SurveyRunner(
                        visit = visit,
                        dto = current,
                        answers = answers,
                        photos = photos,
                        uploadingFor = uploading,
                        model = model,
                    )
                // Reached only when no form is selected and the initial load is no longer running
                // with an empty list.
                forms.isEmpty() ->
                    Box(
                        modifier = Modifier.fillMaxSize().padding(24.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            "Belum ada survei aktif untuk toko ini.",
                            color = textMuted,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                // Belum ada yang dipilih → pemilih; tap satu membuka survei itu.
                else -> SurveyPicker(forms = forms, doneFormIds = model.doneFormIds, onSelect = model::selectForm)
            }
        }
    }
}

/**
 * Lists the forms as clickable cards; tapping a card hands that form to onSelect. Each card shows
 * the title, a question count or a prompt when the count is zero, and a done mark when the form's
 * id is in doneFormIds.
 */
@Composable
private fun SurveyPicker(
    forms: List<SurveyFormDto>,
    doneFormIds: Set<String>,
    onSelect: (SurveyFormDto) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Text(
                "Pilih survei yang akan diisi:",
                color = textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // Items are keyed by form id, and LazyColumn requires keys to be unique, so each form id
        // may appear only once in the list.
        items(forms.size, key = { forms[it].id }) { forms[it].let { form ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(cardWhite)
                        .clickable { onSelect(form) }
                        .padding(14.dp),
                ) {
                    Text(form.title, color = textPrimary, fontWeight = FontWeight.Bold)
                    // For example, 3 questions gives "3 pertanyaan", while a form with an empty
                    // question list shows the prompt text instead.
                    val n = form.questions.size
                    Text(
                        if (n > 0) "$n pertanyaan" else "Lihat dulu, lalu isi",
                        color = textMuted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    if (form.id in doneFormIds) {
                        Text("✓ Sudah diisi", color = accent, style = MaterialTheme.typography.bodySmall)
                    }
                }
        }
        }
    }
}

/**
 * Draws a header with the form title and outlet id, then one QuestionCard per question inside a
 * single scrolling list.
 */
@Composable
private fun SurveyRunner(
    visit: Visit,
    dto: SurveyFormDto,
    answers: Map<String, String>,
    photos: Map<String, String>,
    uploadingFor: String?,
    model: SurveyViewModel,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Column(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
                Text(
                    dto.title,
                    color = textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text("Outlet ${visit.outletId}", color = textMuted, style = MaterialTheme.typography.bodySmall)
            }
        }

        // -------- Pertanyaan --------
        val ordered = dto.questions.sortedBy { it.sortOrder }
        // sortedBy is stable, so questions with equal sortOrder keep their list order. Question
        // ids serve as keys and must be unique. A missing answer is passed as an empty string.
        // Only the card whose id equals uploadingFor shows an upload state, so at most one card
        // does at a time.
        items(ordered.size, key = { ordered[it].id }) { ordered[it].let { q ->
                QuestionCard(
                    question = q,
                    value = answers[q.id].orEmpty(),
                    photoPath = photos[q.id],
                    uploading = uploadingFor == q.id,
                    model = model,
                )
        }
        }
        // Trailing space so the last card does not sit flush against the bottom bar.
        item { Spacer(modifier = Modifier.height(8.dp)) }
    }
}

/**
 * Draws one question. A "section" entry becomes a plain heading with no input. Every other type
 * gets a card with its label, optional help text and an input chosen by type. Every input writes
 * through the view model, and the shown value always comes from the passed-in value, so a change
 * appears only after the view model updates the answers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun QuestionCard(
    question: SurveyQuestionDto,
    value: String,
    photoPath: String?,
    uploading: Boolean,
    model: SurveyViewModel,
) {
    // Bagian = sekat judul; bukan soal.
    if (question.type == "section") {
        // Sections are headings between questions; they store no answer and have no input.
        Column(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text(
                question.label,
                color = textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            if (question.help.isNotBlank()) {
                Text(question.help, color = textMuted, style = MaterialTheme.typography.bodySmall)
            }
        }
        // The early return skips the card and the input when for a section.
        return
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(cardWhite)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Required questions get a trailing marker, for example "Nama toko" becomes "Nama toko *".
        val title = if (question.required) "${question.label} *" else question.label
        Text(title, color = textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
        if (question.help.isNotBlank()) {
            Text(question.help, color = textMuted, style = MaterialTheme.typography.bodySmall)
        }
        // Types are matched as exact strings; any type not listed, including a different spelling,
        // falls through to a single-line text field.
        when (question.type) {
            "number" -> {
                // The unit is read only when config is a JsonObject with a non-null "unit"; a
                // missing, null or non-object config gives no unit and a plain placeholder.
                val unit = (question.config as? JsonObject)?.get("unit")?.takeUnless {
                    it.isJsonNull
                }?.asString
                OutlinedTextField(
                    value = value,
                    onValueChange = { model.setAnswer(question.id, it.filter { c -> c.isDigit() || c == '.' || c == '-' }) },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(if (!unit.isNullOrBlank()) "Angka ($unit)" else "Angka") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    singleLine = true,
                )
            }
            "textarea" -> {
                OutlinedTextField(
                    value = value,
                    onValueChange = { model.setAnswer(question.id, it) },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Tulis jawabanmu...") },
                    minLines = 3,
                    singleLine = false,
                )
            }
            "rating" -> {
                // Falls back to 5 stars when config is not an object or "maxRating" is missing or
                // null. A value below 1 gives an empty range and no stars.
                val max = (question.config as? JsonObject)?.get("maxRating")?.takeUnless {
                    it.isJsonNull
                }?.asInt ?: 5
                // A blank or non-numeric stored value counts as 0, so every star is hollow. For
                // example, "3" with max 5 draws three filled and two hollow stars. Tapping star i
                // stores i as text.
                val cur = value.toIntOrNull() ?: 0
                Row(verticalAlignment = Alignment.CenterVertically) {
                    for (i in 1..max) {
                        Text(
                            text = if (i <= cur) "★" else "☆",
                            color = if (i <= cur) accent else textMuted,
                            fontSize = 30.sp,
                            modifier = Modifier
                                .clickable { model.setAnswer(question.id, i.toString()) }
                                .padding(horizontal = 2.dp),
                        )
                    }
                }
            }
            "date" -> {
                // Plain remember keeps the dialog flag across recompositions but not across
                // configuration changes, and each date card has its own flag.
                var picking by remember { mutableStateOf(false) }
                OutlinedButton(onClick = { picking = true }, modifier = Modifier.fillMaxWidth()) {
                    // Shows the stored yyyy-MM-dd string, or the prompt while the answer is blank.
                    Text(value.ifBlank { "Pilih tanggal" })
                }
                if (picking) {
                    // The state is created when the dialog opens and starts with no selection.
                    // Pressing OK without choosing a date closes the dialog and stores nothing.
                    val pickerState = rememberDatePickerState()
                    // Only the confirm button writes the answer, converting the picked millis
                    // through millisToYmd. Both dismiss paths just close the dialog.
                    DatePickerDialog(
                        onDismissRequest = { picking = false },
                        confirmButton = {
                            TextButton(onClick = {
                                pickerState.selectedDateMillis?.let { ms ->
                                    model.setAnswer(question.id, millisToYmd(ms))
                                }
                                picking = false
                            }) { Text("OK") }
                        },
                        dismissButton = { TextButton(onClick = { picking = false }) { Text("Batal") } },
                    ) { DatePicker(state = pickerState) }
                }
            }
            "text" -> {
                OutlinedTextField(
                    value = value,
                    onValueChange = { model.setAnswer(question.id, it) },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Jawab...") },
                    singleLine = true,
                )
            }
            "boolean" -> {
                // Toggle ya-tidak: nilai tersimpan "Ya"/"Tidak".
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Any value other than exactly "Ya", including an empty one, reads as "Tidak"
                    // with the switch off. Nothing is stored until the switch is toggled, so an
                    // untouched question keeps an empty answer.
                    Text(
                        if (value == "Ya") "Ya" else "Tidak",
                        color = textSecondary,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Switch(
                        checked = value == "Ya",
                        onCheckedChange = { model.setAnswer(question.id, if (it) "Ya" else "Tidak") },
                    )
                }
            }
            "photo" -> {
                // The photo counts as captured once its path in the photos map is non-blank. The
                // folder name is per question, for example id "q7" gives "survey_q7", and the
                // captured file goes to capturePhoto rather than setAnswer.
                PhotoCaptureButton(
                    label = "Ambil Foto",
                    captured = !photoPath.isNullOrBlank(),
                    uploading = uploading,
                    folder = "survey_${question.id}",
                    photoUrl = photoPath,
                    onCaptured = { file -> model.capturePhoto(question.id, file) },
                )
            }
            "single_choice" -> {
                Column {
                    // A null option list draws no rows. The row and the radio button both store
                    // the option text, and selection is exact string equality with the stored
                    // answer.
                    for (opt in question.options.orEmpty()) {
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { model.setAnswer(question.id, opt) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = value == opt, onClick = { model.setAnswer(question.id, opt) })
                            Text(opt, color = textPrimary, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
            "multi_choice" -> {
                // Multi-choice answers are stored as one string joined by ", ", and are split back
                // on that separator. For example, "Teh, Kopi" gives {Teh, Kopi}, and an empty
                // answer gives an empty set.
                val selected = value.split(", ").filter { it.isNotBlank() }.toSet()
                Column {
                    for (opt in question.options.orEmpty()) {
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { model.toggleMultiChoice(question.id, opt) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The row and the checkbox both toggle through the view model, which
                            // builds the joined string; the checked state comes only from the
                            // parsed set.
                            Checkbox(
                                checked = opt in selected,
                                onCheckedChange = { model.toggleMultiChoice(question.id, opt) },
                            )
                            Text(opt, color = textPrimary, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
            else -> {
                // Tipe tak dikenal → input teks bebas.
                OutlinedTextField(
                    value = value,
                    onValueChange = { model.setAnswer(question.id, it) },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Jawab...") },
                    singleLine = true,
                )
            }
        }
    }
}

/** millis UTC date-picker -> string `yyyy-MM-dd` (tanpa bergeser zona). */
private fun millisToYmd(millis: Long): String {
    // The date picker reports the chosen day as midnight UTC, so formatting in UTC keeps the same
    // calendar day. In a zone behind UTC, local time would fall on the previous day. For example,
    // 0 ms gives "1970-01-01". Locale.US keeps the digits ASCII.
    val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    fmt.timeZone = TimeZone.getTimeZone("UTC")
    return fmt.format(Date(millis))
}
