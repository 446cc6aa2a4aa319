/*
 * Shared picker UI: a round avatar that shows a photo or falls back to initials, and a clickable
 * user row built on that avatar. The row passes its presign function to Avatar. Avatar resolves
 * photo keys that are not http URLs on the IO dispatcher, then loads the result with Coil. The
 * initials and roleLabel helpers supply the row's fallback and role text.
 */
package com.aldazo.sales.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.aldazo.sales.data.model.User
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/** Role-role yang punya izin membuat. */
internal val CREATE_ROLES = setOf("super_admin", "tenant_admin", "manager", "bod")

/** Bikin inisial dari nama — tampil kalau tak ada foto. */
internal fun initials(name: String): String =
    name.trim().split(" ").filter { it.isNotBlank() }.take(2)
        .joinToString("") { it.first().uppercase() }.ifBlank { "?" }

/** Label role ramah baca. */
internal fun roleLabel(role: String): String = when (role) {
    "super_admin" -> "Super Admin"
    "tenant_admin" -> "Admin"
    "manager" -> "Manajer"
    "spg_spb_regular" -> "SPG/SPB"
    "sales_to" -> "Sales"
    "sales_motoris" -> "Sales"
    "md" -> "MD"
    "team_leader" -> "Team Leader"
    "spg_spb_event" -> "SPG/SPB"
    "bod" -> "Direksi"
    "staff" -> "Staff"
    "merchandiser_reguler" -> "MD"
    else -> role.replace("_", " ").replaceFirstChar { it.uppercase() }
}

/**
 * Avatar bundar: foto kalau ada (presigned kalau bukan URL http), kalau nggak inisial.
 * [presign] bersifat suspend supaya panggilan presign (IO) bisa di-`withContext` — bukan
 * kontrak bloking.
 */
@Composable
fun Avatar(
    photo: String?,
    name: String,
    size: Dp = 42.dp,
    presign: (suspend (String) -> String)? = null,
) {
    // Keyed on photo only, so the lookup reruns when photo changes but not when only presign
    // changes. The value starts as null, so initials show until resolution finishes.
    val photoUrl by produceState<String?>(initialValue = null, photo) {
        // Blank or null gives null, "http…" (https included) is used as is, and anything else goes
        // through presign on IO. With a photo of "avatars/u1.jpg" and a presign function, the
        // presigned URL is loaded; with no presign function, the result is null.
        value = if (photo.isNullOrBlank()) null
        else if (photo.startsWith("http")) photo
        else presign?.let { p -> withContext(Dispatchers.IO) { p(photo) } }
    }
    // A null URL covers three cases: no photo, resolution not yet finished, or a storage key with
    // no presign function.
    if (photoUrl != null) {
        AsyncImage(
            model = photoUrl,
            contentDescription = name,
            modifier = Modifier.size(size).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(
            Modifier.size(size).clip(CircleShape)
                .background(BluePrimary),
            contentAlignment = Alignment.Center,
        ) {
            // For example, "  budi santoso wijaya " gives "BS", because only the first two words
            // count and extra spaces are dropped. A blank name shows "?".
            Text(initials(name), color = CardWhite, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold)
        }
    }
}

/** Satu baris pilih user: avatar + nama + role + radio/checkbox. */
@Composable
fun PickUserRow(
    user: User,
    selected: Boolean,
    multiple: Boolean,
    presign: (suspend (String) -> String)? = null,
    onClick: () -> Unit,
) {
    // The whole row is clickable, so tapping anywhere does the same as tapping the checkbox or
    // radio button.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(user.photo, user.name, presign = presign)
        Spacer(Modifier.width(12.dp))
        // A weight of 1f gives the text column all remaining width, which pushes the selection
        // control to the end of the row.
        Column(Modifier.weight(1f)) {
            Text(user.name, fontWeight = FontWeight.Medium, color = TextPrimary)
            // Known roles map to fixed labels, so "sales_motoris" gives "Sales". An unknown role
            // such as "area_lead" becomes "Area lead".
            Text(roleLabel(user.roleName), style = MaterialTheme.typography.labelSmall, color = TextMuted)
        }
        // The Checkbox ignores its new checked value and just calls onClick. The caller must flip
        // selected for either control to change.
        if (multiple) Checkbox(checked = selected, onCheckedChange = { onClick() })
        else RadioButton(selected = selected, onClick = onClick)
    }
}
