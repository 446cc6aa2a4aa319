/*
 * Renders the scrollable check-in form inside a bottom sheet and turns its confirm tap into a
 * check-in callback. The composable derives the clock tiles, outlet card, radius status, photo
 * controls and confirm eligibility from its parameters, and the notes field writes straight into
 * the caller's MutableState. The caller owns every MutableState passed in, and reason is read but
 * never written in this file, so its value has to come from the caller. Confirming goes through
 * onCheckInConfirmed, which closes the sheet, turns reason and notes into nullable strings, calls
 * onCheckIn and then raises the success flag.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.theme.*

// Content of the check-in bottom sheet.
@Composable
internal fun ColumnScope.CheckInSheetContent(
    navBarBottom: Float,
    checkInClock: String,
    outside: Boolean,
    storePreview: ImageBitmap?,
    isLoading: Boolean,
    onTakePhoto: () -> Unit,
    notes: MutableState<String>,
    photoCaptured: Boolean,
    showCheckInSheet: MutableState<Boolean>,
    onCheckIn: (String?, String?) -> Unit,
    reason: MutableState<String>,
    showCheckInSuccess: MutableState<Boolean>,
    visit: Visit,
) {
    // Scrolls vertically so the whole form stays reachable on short screens. The bottom padding
    // adds navBarBottom, used as a dp value, to 24 dp: for example, 48f gives 72 dp, which keeps
    // the button clear of the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp)
            .padding(bottom = 24.dp + navBarBottom.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "Check In",
            color = textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(Modifier.height(20.dp))
        // Splits the clock on colons and uses "--" for any missing part. "08:30" gives 08 and 30,
        // and "08:30:15" drops the seconds. A string with no colon, such as "0830", gives h "0830"
        // and m "--".
        val (h, m) = checkInClock.split(":").let { (it.getOrNull(0)
            ?: "--") to (it.getOrNull(1)
            ?: "--") }
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TimeTile(h)
            Text(
                ":",
                color = textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium,
            )
            TimeTile(m)
        }
        Spacer(Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(bgLight)
                .padding(14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier.size(44.dp).clip(RoundedCornerShape(50)).background(bluePale.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.Default.Storefront,
                    null,
                    modifier = Modifier.size(24.dp),
                    tint = bluePrimary,
                )
            }
            Spacer(Modifier.width(14.dp))
            // Takes the remaining row width after the icon circle, so long store names wrap
            // instead of pushing the card past the screen edge.
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                // Shows the literal "Outlet" when the visit has no outlet or the outlet has no
                // store name.
                Text(
                    visit.outlet?.storeName ?: "Outlet",
                    color = textPrimary,
                    fontWeight = FontWeight.Bold,
                )
                // Leaves out the store code line entirely when the code is null or blank, rather
                // than drawing an empty text row.
                visit.outlet?.storeCode?.takeIf { it.isNotBlank() }?.let {
                    Text(
                        it,
                        color = textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        RequiredLabel("Lokasi")
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(bgLight)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and its tint show the radius status even when the outlet address replaces
            // the status message in the text beside it.
            Icon(
                if (outside) Icons.Default.Place else Icons.Default.CheckCircle,
                null,
                modifier = Modifier.size(18.dp),
                tint = if (outside) orange else statusSuccess,
            )
            Spacer(Modifier.width(8.dp))
            // A non-blank outlet address always takes priority. Only when there is no address does
            // the text fall back to a message chosen by outside.
            Text(
                visit.outlet?.address?.takeIf { it.isNotBlank() }
                    ?: if (outside) "Di luar radius" else "Lokasi terverifikasi",
                modifier = Modifier.weight(1f),
                color = textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Shows the reason block only when the visit is outside the radius and a non-blank reason
        // already exists. The value is read once into reasonText, so the check and the display use
        // the same string.
        if (outside) {
            val reasonText = reason.value
            if (reasonText.isNotBlank()) {
                Spacer(Modifier.height(16.dp))
                RequiredLabel("Alasan di luar radius")
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(orange.copy(alpha = 0.1f))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        Icons.Default.Place,
                        null,
                        modifier = Modifier.size(18.dp),
                        tint = orange,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        reasonText,
                        color = textPrimary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        RequiredLabel("Foto toko")
        Spacer(Modifier.height(8.dp))
        // Draws the preview only when a bitmap is present, cropped to fill a strip 150 dp tall.
        storePreview?.let {
            Image(
                it,
                contentDescription = "Foto toko",
                modifier = Modifier.fillMaxWidth().height(150.dp).clip(RoundedCornerShape(14.dp)),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.height(8.dp))
        }
        // The button label and confirm eligibility follow photoCaptured, not whether storePreview
        // is non-null.
        val hasPhoto = photoCaptured
        // Disabled while isLoading is true; the label switches to the retake wording once a photo
        // has been captured.
        OutlinedButton(onClick = onTakePhoto, modifier = Modifier.fillMaxWidth(), enabled = !isLoading) {
            Text(if (hasPhoto) "Ambil ulang foto" else "Ambil foto")
        }
        Spacer(Modifier.height(16.dp))
        // Every keystroke goes straight into the caller-owned notes state, and blank notes are
        // later sent as null.
        OutlinedTextField(
            value = notes.value,
            onValueChange = { notes.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Catatan") },
        )
        Spacer(Modifier.height(20.dp))
        // Outside the radius a reason is required before confirming.
        val canConfirm = hasPhoto && !isLoading && (!outside || reason.value.isNotBlank())
        Button(
            onClick = {
                onCheckInConfirmed(onCheckIn, outside, showCheckInSheet, reason, notes, showCheckInSuccess)
            },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            enabled = canConfirm,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = onAccent),
        ) {
            Text("Check In", fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Runs the confirm steps in a fixed order: hide the sheet, build the arguments, call onCheckIn,
 * then show the success state. The success flag is set as soon as onCheckIn returns, and nothing
 * from that call is inspected.
 */
private fun onCheckInConfirmed(
    onCheckIn: (String?, String?) -> Unit,
    outside: Boolean,
    showCheckInSheet: MutableState<Boolean>,
    reason: MutableState<String>,
    notes: MutableState<String>,
    showCheckInSuccess: MutableState<Boolean>,
) {
    showCheckInSheet.value = false
    // Inside the radius, the reason argument is always null. Outside it, a blank reason becomes
    // "-", so the callee gets a non-empty string in that case.
    val outOfRadiusReason = if (outside) reason.value.ifBlank { "-" } else null

    // Whitespace-only notes such as "  " become null, so the callback receives either real text or
    // null.
    val notesOrNull = notes.value.ifBlank { null }
    onCheckIn(outOfRadiusReason, notesOrNull)
    showCheckInSuccess.value = true
}
