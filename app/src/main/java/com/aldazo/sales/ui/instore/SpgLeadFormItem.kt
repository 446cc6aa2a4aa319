/*
 * Builds the lead entry card as a lazy list item. Every input reads its value from the form state
 * and sends edits to a view model method. Because the fields only display what the form state
 * holds, an edit appears only once the model updates that state. Name, WhatsApp number, two
 * ratings and an optional photo are stacked in one rounded white card.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.aldazo.sales.ui.theme.cardWhite

class SpgLeadFormItem(
    private val model: SpgLeadViewModel,
    private val form: State<LeadFormState>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Clip comes before background so the white fill takes the rounded shape, and padding
        // comes last so it insets the fields inside the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(cardWhite)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            OutlinedTextField(
                value = form.value.customerName,
                onValueChange = model::setCustomerName,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Nama customer") },
                singleLine = true,
            )
            // The phone keyboard only changes the input layout. No format check is made here, so
            // any typed text reaches setWhatsapp.
            OutlinedTextField(
                value = form.value.whatsapp,
                onValueChange = model::setWhatsapp,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("No. WhatsApp") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
            )

            // Each rating gets its current value and a setter reference, following the same
            // read-from-state, write-to-model pattern as the text fields.
            StarRating10("Penilaian SPG", form.value.ratingSpg, model::setRatingSpg)
            StarRating10("Penilaian Produk", form.value.ratingProduct, model::setRatingProduct)

            // captured is true only when photoUrl is non-null, and the upload flag is passed
            // separately. The captured file goes to model.uploadPhoto, while the folder value goes
            // to the button rather than to that call.
            PhotoCaptureButton(
                label = "Ambil foto lead (opsional)",
                captured = form.value.photoUrl != null,
                uploading = form.value.photoUploading,
                folder = "lead",
                photoUrl = form.value.photoUrl,
            ) { file -> model.uploadPhoto(file) }
        }
    }
}
