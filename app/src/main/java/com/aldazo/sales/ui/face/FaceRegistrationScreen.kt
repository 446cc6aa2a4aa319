package com.aldazo.sales.ui.face

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Face
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePale
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.StatusSuccess
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.util.TakePicturePreviewFrontFacing

/** Route face_registration: one front-camera photo per direction, each uploaded to face/register. */
@Composable
fun FaceRegistrationScreen(onBack: () -> Unit, vm: FaceRegistrationViewModel = hiltViewModel()) {
    val ctx = LocalContext.current
    val photos by vm.photos.collectAsState()
    val uploaded by vm.totalUploaded.collectAsState()
    val message by vm.message.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    var dirKey by rememberSaveable { mutableStateOf(FACE_DIRECTIONS.first().key) }
    LaunchedEffect(message) { message?.let { snackbar.showSnackbar(it); vm.clearMessage() } }
    val camera = rememberLauncherForActivityResult(TakePicturePreviewFrontFacing()) { bmp: Bitmap? ->
        if (bmp != null) vm.setPhoto(dirKey, bmp, ctx.cacheDir)
    }
    val total = FACE_DIRECTIONS.size

    Scaffold(containerColor = BgLight, topBar = { OrionTopBar("Registrasi Wajah", onBack) }, snackbarHost = { SnackbarHost(snackbar) }) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("Ambil $total foto wajah dari arah berbeda, lalu upload.", color = TextPrimary)
            LinearProgressIndicator(progress = { uploaded / total.toFloat() }, modifier = Modifier.fillMaxWidth(), color = StatusSuccess)
            Text("$uploaded / $total foto terupload", color = TextMuted, style = MaterialTheme.typography.bodySmall)
            FACE_DIRECTIONS.forEach { dir ->
                val slot = photos[dir.key] ?: PhotoSlot()
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(CardWhite).padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(Modifier.size(64.dp).clip(RoundedCornerShape(10.dp)).background(BluePale), contentAlignment = Alignment.Center) {
                        val bmp = slot.bitmap
                        if (bmp != null) Image(bmp.asImageBitmap(), dir.label, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                        else Icon(Icons.Default.Face, null, tint = BluePrimary)
                    }
                    Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                        Text(dir.label, color = TextPrimary, fontWeight = FontWeight.SemiBold)
                        Text(dir.instruction, color = TextMuted, style = MaterialTheme.typography.bodySmall)
                    }
                    when {
                        slot.uploading -> CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
                        slot.uploaded -> Icon(Icons.Default.CheckCircle, "Terupload", tint = StatusSuccess)
                        else -> Column(horizontalAlignment = Alignment.End) {
                            TextButton(onClick = { dirKey = dir.key; camera.launch(null) }) { Text(if (slot.file == null) "Ambil" else "Ulang") }
                            if (slot.file != null) TextButton(onClick = { vm.uploadPhoto(dir.key) }) { Text("Upload") }
                        }
                    }
                }
            }
            if (uploaded >= total) {
                Button(onClick = onBack, modifier = Modifier.fillMaxWidth().height(52.dp)) { FaceRegistrationDoneContent() }
            } else {
                OutlinedButton(
                    onClick = { vm.uploadAll() },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                ) { Text("Upload Semua") }
            }
        }
    }
}
