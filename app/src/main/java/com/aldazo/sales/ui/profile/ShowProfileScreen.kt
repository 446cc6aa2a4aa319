/*
 * Shows the signed-in user's profile from ProfileViewModel's user flow. The screen has a gradient
 * header with the avatar, name, role and optional jabatan, then an ID-card entry card and three
 * label/value sections built from ProfileRow lists. The avatar prefers a just-picked local Uri,
 * then a URL that PresignViewModel resolves from user.photo, and finally the name's initial.
 * Picking an image copies it into cache and hands the file to viewModel.updatePhoto;
 * isUploadingPhoto drives a spinner overlay. A photoError raises a Toast, drops the local preview
 * and is cleared; statusLabel and friendlyDate turn raw user strings into display text.
 */
package com.aldazo.sales.ui.profile

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.aldazo.sales.data.model.User
import com.aldazo.sales.ui.instore.PresignViewModel
import com.aldazo.sales.ui.instore.copyUriToCache
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.AccentDeep
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BlueDark
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.BorderLight
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.OnAccent
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.ui.theme.TextSecondary
import com.aldazo.sales.ui.theme.White
import com.aldazo.sales.util.roleLabel
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun ShowProfileScreen(
    onBack: () -> Unit,
    onIdCard: () -> Unit = {},
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // user starts as null until the flow emits, so every field below falls back to "-", "U" or
    // omits its row instead of assuming a loaded user.
    val user by viewModel.user.collectAsState(initial = null)
    val isUploading by viewModel.isUploadingPhoto.collectAsState()
    val photoError by viewModel.photoError.collectAsState()
    val context = LocalContext.current

    // Optimistic preview right after pick; falls back to the server-resolved URL.
    var pickedUri by remember { mutableStateOf<Uri?>(null) }
    val presignVm = hiltViewModel<PresignViewModel>()
    val photoPath = user?.photo
    // Keyed on photoPath, so the resolve coroutine restarts whenever the stored path changes.
    // Until the new call returns, the previous URL stays visible, because produceState keeps the
    // same state object across key changes. A null or blank path yields null, which sends the
    // avatar to the initial fallback.
    val remoteUrl by produceState<String?>(null, photoPath) {
        value = if (photoPath.isNullOrBlank()) null else presignVm.resolve(photoPath)
    }

    // Runs whenever photoError changes. Clearing pickedUri makes the avatar fall back to
    // remoteUrl, so a failed photo does not stay on screen as if it had been saved.
    LaunchedEffect(photoError) {
        photoError?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            pickedUri = null
            viewModel.clearPhotoError()
        }
    }

    // A null uri means the picker was dismissed, and nothing changes. If copyUriToCache returns
    // null, only a Toast is shown and updatePhoto is never called. On success the preview is set
    // before updatePhoto, so the new image appears while the upload overlay is showing.
    val pickMedia = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            val file = copyUriToCache(context, uri, "avatar")
            if (file != null) {
                pickedUri = uri
                viewModel.updatePhoto(file)
            } else {
                Toast.makeText(context, "Gagal membaca foto terpilih", Toast.LENGTH_LONG).show()
            }
        }
    }
    // Both the avatar circle and the edit badge share this one launcher call, restricted to images
    // only.
    val pickImage = {
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    // The whole screen scrolls as one column, so long sections push the content below the header
    // instead of being clipped.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BgLight)
            .verticalScroll(rememberScrollState())
    ) {
        // Blue header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp)
                .background(Brush.horizontalGradient(listOf(BluePrimary, BlueDark)))
        ) {
            // Drawn first in the header Box and pinned top-start; statusBarsPadding keeps it below
            // the system status bar.
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(start = 4.dp, top = 4.dp)
            ) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack, "Kembali",
                    tint = White
                )
            }

            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Plain Box so the edit badge can be aligned to BottomEnd on top of the 80dp
                // avatar circle.
                Box {
                    // Avatar — tappable to change the profile photo. Prefers the
                    // just-picked local file, then the freshly-presigned remote URL,
                    // and finally falls back to the name initial.
                    Box(
                        modifier = Modifier
                            .size(80.dp)
                            .clip(CircleShape)
                            .background(White.copy(alpha = 0.2f))
                            .clickable(onClick = pickImage),
                        contentAlignment = androidx.compose.ui.Alignment.Center
                    ) {
                        // For example, right after a pick, pickedUri wins even if remoteUrl is
                        // already set. After an error resets pickedUri, the remote URL is shown
                        // again, and with neither present the initial is drawn.
                        val imageModel: Any? = pickedUri ?: remoteUrl
                        if (imageModel != null) {
                            AsyncImage(
                                model = imageModel,
                                contentDescription = "Foto profil",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            // A null name gives "U", while an empty name renders an empty initial
                            // because take(1) of "" is "".
                            val name = user?.name ?: "U"
                            Text(
                                name.take(1).uppercase(),
                                color = White,
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        // Declared after the image or initial so it paints over them inside the
                        // clipped circle, dimming the avatar during upload.
                        if (isUploading) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(BlueDark.copy(alpha = 0.45f)),
                                contentAlignment = androidx.compose.ui.Alignment.Center
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(28.dp),
                                    color = White,
                                    strokeWidth = 2.dp
                                )
                            }
                        }
                    }
                    // Edit affordance
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .align(androidx.compose.ui.Alignment.BottomEnd)
                            .clip(CircleShape)
                            .background(White)
                            .clickable(onClick = pickImage),
                        contentAlignment = androidx.compose.ui.Alignment.Center
                    ) {
                        Icon(
                            Icons.Filled.Edit,
                            contentDescription = "Ubah foto profil",
                            modifier = Modifier.size(16.dp),
                            tint = BluePrimary
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
                Text(
                    user?.name ?: "-",
                    color = White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    roleLabel(user?.roleName),
                    color = White.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The jabatan line appears only when non-blank; otherwise the header shows just
                // the name and role.
                user?.jabatan?.takeIf { it.isNotBlank() }?.let {
                    Text(
                        it,
                        color = White.copy(alpha = 0.75f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }

        // The negative offset pulls the cards 20dp up so they overlap the bottom of the 220dp
        // header.
        Column(
            modifier = Modifier
                .offset(y = (-20).dp)
                .padding(horizontal = 20.dp)
        ) {

            // Kartu Identitas entry
            IdCardEntryCard(onClick = onIdCard)

            Spacer(Modifier.height(16.dp))

            // listOfNotNull drops the optional phone row when it is null or blank. Username, email
            // and status always produce a row, with null or blank values shown as "-".
            ProfileSection(
                title = "Akun",
                rows = listOfNotNull(
                    ProfileRow("Username", (user?.username ?: "").ifBlank { "-" }),
                    ProfileRow("Email", (user?.email ?: "").ifBlank { "-" }),
                    user?.phone?.takeIf { it.isNotBlank() }?.let { ProfileRow("No. Telepon", it) },
                    ProfileRow("Status", statusLabel(user?.status, user?.isActive))
                )
            )

            Spacer(Modifier.height(16.dp))

            // Jabatan, Employee ID and Role always render. Department and join date appear only
            // when non-blank, and the join date is reformatted by friendlyDate.
            ProfileSection(
                title = "Pekerjaan",
                rows = listOfNotNull(
                    ProfileRow("Jabatan", (user?.jabatan ?: "").ifBlank { "-" }),
                    ProfileRow("Employee ID", (user?.nik ?: "").ifBlank { "-" }),
                    ProfileRow("Role", roleLabel(user?.roleName)),
                    user?.department?.takeIf { it.isNotBlank() }
                        ?.let { ProfileRow("Departemen / Cabang", it) },
                    user?.joinDate?.takeIf { it.isNotBlank() }
                        ?.let { ProfileRow("Bergabung", friendlyDate(it)) }
                )
            )

            Spacer(Modifier.height(16.dp))

            // tenantName is preferred, and tenantSlug is used only when the name is null or blank.
            // If both that row and createdAt are missing, the list is empty and ProfileSection
            // draws nothing, including its title.
            ProfileSection(
                title = "Organisasi",
                rows = listOfNotNull(
                    (user?.tenantName?.takeIf { it.isNotBlank() }
                        ?: user?.tenantSlug?.takeIf { it.isNotBlank() })?.let {
                        ProfileRow("Client", it)
                    },
                    user?.createdAt?.takeIf { it.isNotBlank() }
                        ?.let { ProfileRow("Terdaftar Sejak", friendlyDate(it)) }
                )
            )
        }

        // Bottom breathing room under the last section. The -20dp offset above does not shrink the
        // layout height, so this spacer still starts after the cards' unshifted bounds.
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Full-width tappable entry card for the digital ID card.
 */
@Composable
private fun IdCardEntryCard(onClick: () -> Unit) {
    // Order matters: clip precedes background and clickable, so the gradient and ripple both
    // follow the 16dp rounded corners. Padding comes last, so the whole card including its padding
    // is tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.horizontalGradient(listOf(Accent, AccentDeep)))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(OnAccent.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            // The icon and chevron use a null contentDescription, leaving the two texts as the
            // card's accessible label.
            Icon(
                imageVector = Icons.Filled.Badge,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = OnAccent
            )
        }
        Spacer(Modifier.width(14.dp))
        // weight(1f) takes the leftover width, which pushes the chevron to the far end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "Kartu Identitas",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = OnAccent
            )
            Text(
                text = "Tampilkan & bagikan kartu digital resmi",
                style = MaterialTheme.typography.bodySmall,
                color = OnAccent.copy(alpha = 0.75f)
            )
        }
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = null,
            tint = OnAccent
        )
    }
}

/** Satu baris label/nilai di kartu profil; [small] = monospace, [selectable] = bisa disalin. */
internal data class ProfileRow(val label: String, val value: String, val small: Boolean = false, val selectable: Boolean = false)

@Composable
private fun ProfileSection(
    title: String,
    rows: List<ProfileRow>
) {
    /**
     * An empty section returns before emitting anything, so callers can pass lists that may filter
     * down to nothing.
     */
    if (rows.isEmpty()) return
    Text(
        title, modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
        style = MaterialTheme.typography.labelMedium,
        fontWeight = FontWeight.SemiBold,
        color = TextMuted
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CardWhite)
            .padding(horizontal = 20.dp, vertical = 4.dp)
    ) {
        // The row's small and selectable flags are passed through. isLast is true only for the
        // final index, which suppresses the divider under the last row.
        rows.forEachIndexed { i, row ->
            ProfileField(
                row.label,
                row.value,
                isLast = i == rows.lastIndex,
                selectable = row.selectable,
                small = row.small
            )
        }
    }
}

@Composable
private fun ProfileField(
    label: String,
    value: String,
    isLast: Boolean = false,
    selectable: Boolean = false,
    small: Boolean = false
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
        Text(
            label,
            style = MaterialTheme.typography.labelMedium,
            color = TextSecondary
        )
        Spacer(Modifier.height(4.dp))
        // Wrapped in a lambda so the same Text can be emitted either inside a SelectionContainer
        // or directly, without duplicating its styling.
        val valueText: @Composable () -> Unit = {
            Text(
                value,
                style = if (small) MaterialTheme.typography.bodyMedium else MaterialTheme.typography.bodyLarge,
                color = TextPrimary,
                fontFamily = if (small) FontFamily.Monospace else null
            )
        }
        // small switches the value to bodyMedium in monospace; otherwise it uses bodyLarge with
        // the theme's font.
        if (selectable) SelectionContainer { valueText() } else valueText()
    }
    // The 1dp divider sits outside the padded Column, so it spans the full card content width
    // between rows.
    if (!isLast) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(BorderLight)
        )
    }
}

/**
 * Maps status case-insensitively after trimming. For example, " ACTIVE " gives "Aktif",
 * "Suspended" gives "Nonaktif", and "probation" gives "Probation". A null or whitespace-only
 * status becomes "" and falls back to isActive, where only true yields "Aktif" and a null isActive
 * yields "Nonaktif". The else branch's !! cannot hit null, because null status already maps to "".
 */
private fun statusLabel(status: String?, isActive: Boolean?): String {
    return when (status?.trim()?.lowercase().orEmpty()) {
        "aktif", "active" -> "Aktif"
        "nonaktif", "non-aktif", "inactive", "disabled", "suspended" -> "Nonaktif"
        "pending" -> "Pending"
        "" -> if (isActive == true) "Aktif" else "Nonaktif"
        else -> status!!.trim().replaceFirstChar { it.uppercase() }
    }
}

/**
 * Keeps only the part before 'T' or a space, so "yyyy-MM-ddTHH:mm:ss" and "yyyy-MM-dd HH:mm" both
 * reduce to "yyyy-MM-dd". That part is parsed with Locale.US digits and then printed as "dd MMM
 * yyyy" with Indonesian month abbreviations.
 */
private fun friendlyDate(raw: String): String {
    if (raw.isBlank()) return "-"
    val datePart = raw.substringBefore('T').substringBefore(' ')
    return try {
        val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(datePart)
            ?: return datePart.ifBlank { raw }
        SimpleDateFormat("dd MMM yyyy", Locale("id")).format(parsed)
    } catch (_: Exception) {
        datePart.ifBlank { raw }
    }
}
