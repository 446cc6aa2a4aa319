/*
 * Draws the bottom submit bar of the venue form, and its button passes the visit id to
 * viewModel.submit. The button is enabled only when the caller's canSubmit is true and no
 * submission is running. Its label reads the submitting and form states, so it redraws when either
 * changes.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.OnAccent

class VenueSubmitContent(
    private val canSubmit: Boolean,
    private val viewModel: VenueActivityViewModel,
    private val visit: Visit,
    private val isSubmittingState: State<Boolean>,
    private val formState: State<VenueActivityFormState>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(CardWhite)
                .padding(16.dp)
        ) {
            Button(
                onClick = { viewModel.submit(visit.id) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSubmittingState.value && canSubmit,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Accent,
                    contentColor = OnAccent
                )
            ) {
                // The when picks the first true case. If a submission is running and an upload is
                // in progress at the same time, the submitting text wins. Otherwise, the label
                // shows the current photo count, so two photos give "Kirim (2 foto)".
                Text(
                    when {
                        isSubmittingState.value -> "Mengirim..."
                        formState.value.uploading -> "Mengunggah foto..."
                        else -> "Kirim (${formState.value.photos.size} foto)"
                    }
                )
            }
        }
    }
}
