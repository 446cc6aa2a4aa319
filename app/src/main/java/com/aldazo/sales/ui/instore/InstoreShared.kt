package com.aldazo.sales.ui.instore

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.statusSuccess
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.util.PhotoWatermark
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Salin isi [uri] ke file cache "<prefix>_<millis>.jpg"; null kalau tak terbaca. */
fun copyUriToCache(context: Context, uri: Uri, prefix: String): File? = runCatching {
    val file = File(context.cacheDir, "${prefix}_${System.currentTimeMillis()}.jpg")
    val input = context.contentResolver.openInputStream(uri) ?: return null
    input.use { i -> file.outputStream().use { i.copyTo(it) } }
    file
}.getOrNull()

/** Dropdown read-only berlabel; memilih opsi memanggil [onSelect]. */
@Composable
fun LabeledDropdown(label: String, value: String, options: List<String>, onSelect: (String) -> Unit, modifier: Modifier = Modifier) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        OutlinedTextField(
            value = value, onValueChange = {}, readOnly = true, label = { Text(label) },
            trailingIcon = { Icon(Icons.Default.ArrowDropDown, null) }, modifier = Modifier.fillMaxWidth(),
        )
        Box(Modifier.matchParentSize().clickable { expanded = true })
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { opt ->
                DropdownMenuItem(text = { Text(opt) }, onClick = { expanded = false; onSelect(opt) })
            }
        }
    }
}

/**
 * Foto tersimpan: URL http dan path lokal tampil langsung, key storage lewat presigned URL
 * ([PresignViewModel]). Kosong = tidak menggambar apa pun.
 */
@Composable
fun RemotePhotoThumb(raw: String?, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
    if (raw.isNullOrBlank()) return
    val presign: PresignViewModel = hiltViewModel()
    val model by produceState<String?>(null, raw) {
        value = if (raw.startsWith("http") || raw.startsWith("/") || raw.startsWith("file:")) raw
        else runCatching { presign.resolve(raw) }.getOrNull()
    }
    AsyncImage(model, null, modifier.clip(RoundedCornerShape(10.dp)).background(bgLight), contentScale = contentScale)
}

/** Kartu bagian form: ikon + judul (+ keterangan) lalu isi. */
@Composable
fun SectionCard(icon: ImageVector, title: String, subtitle: String? = null, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(cardWhite).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, tint = bluePrimary, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
            Text(title, color = textPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            if (subtitle != null) {
                Spacer(Modifier.width(6.dp))
                Text(subtitle, color = textMuted, style = MaterialTheme.typography.bodySmall)
            }
        }
        Spacer(Modifier.height(12.dp))
        content()
    }
}

/**
 * Tombol kamera: TakePicture ke file cache "<folder>_<millis>.jpg" (FileProvider
 * "<packageName>.fileprovider"). Dengan [showStamp] foto diberi watermark waktu, lokasi
 * ([lat]/[lng], atau fix GPS saat itu) dan toko sebelum diserahkan ke [onCaptured].
 */
@Composable
fun PhotoCaptureButton(
    label: String,
    captured: Boolean,
    uploading: Boolean,
    showStamp: Boolean = true,
    folder: String = "photo",
    lat: Double? = null,
    lng: Double? = null,
    storeName: String? = null,
    storeCode: String? = null,
    photoUrl: String? = null,
    onCaptured: (File) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var pending by rememberSaveable { mutableStateOf<String?>(null) }
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        val file = pending?.let(::File)
        pending = null
        if (ok && file != null) scope.launch {
            if (showStamp) withContext(Dispatchers.IO) {
                val fix = if (lat == null || lng == null) runCatching {
                    EntryPointAccessors.fromApplication(context.applicationContext, PhotoCaptureDeps::class.java)
                        .locationHelper().currentFix()
                }.getOrNull() else null
                PhotoWatermark.stamp(context, file, lat ?: fix?.lat, lng ?: fix?.lng, storeName, storeCode)
            }
            onCaptured(file)
        }
    }
    fun launchCamera() {
        val file = File(context.cacheDir, "${folder}_${System.currentTimeMillis()}.jpg")
        runCatching {
            camera.launch(FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file))
            pending = file.absolutePath
        }
    }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { if (it) launchCamera() }
    Column {
        OutlinedButton(
            onClick = {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) launchCamera()
                else permission.launch(Manifest.permission.CAMERA)
            },
            enabled = !uploading, modifier = Modifier.fillMaxWidth(),
            // A card-coloured fill keeps the primary-coloured label readable on a blue card too.
            colors = ButtonDefaults.outlinedButtonColors(containerColor = cardWhite, disabledContainerColor = cardWhite),
        ) {
            when {
                uploading -> CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                captured -> Icon(Icons.Default.CheckCircle, null, tint = statusSuccess, modifier = Modifier.size(18.dp))
                else -> Icon(Icons.Default.PhotoCamera, null, modifier = Modifier.size(18.dp))
            }
            Spacer(Modifier.width(8.dp))
            Text(if (uploading) "Mengunggah..." else if (captured) "$label (ambil ulang)" else label)
        }
        if (!photoUrl.isNullOrBlank()) {
            Spacer(Modifier.height(8.dp))
            RemotePhotoThumb(photoUrl, Modifier.size(96.dp))
        }
    }
}
