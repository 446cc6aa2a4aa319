package com.aldazo.sales.ui.attendance

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.navigation.Routes
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.OnAccent
import com.aldazo.sales.ui.theme.Orange
import com.aldazo.sales.ui.theme.StatusSuccess
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.util.TakePicturePreviewFrontFacing
import java.io.File

/**
 * Route attendance: location (GPS + address), today's check-in/out and the two buttons. A selfie
 * is taken when the plan has face recognition and the tenant requires it; the face must be
 * registered first.
 */
@Composable
fun AttendanceScreen(onBack: () -> Unit, onNavigate: (String) -> Unit, vm: AttendanceViewModel = hiltViewModel()) {
    val ctx = LocalContext.current
    val today by vm.todayAttendance.collectAsState()
    val loadingState = vm.isLoading.collectAsState()
    val faceState = vm.faceStatus.collectAsState()
    val message by vm.message.collectAsState()
    val locationText by vm.locationText.collectAsState()
    val hasLocation by vm.hasLocation.collectAsState()
    val plan by vm.tenantPlan.collectAsState()
    val faceRequired by vm.attendanceFaceRequired.collectAsState()
    val selfie = plan != null && vm.faceEnabled && faceRequired
    val checkIn = today.filter { it.type == "check_in" }.maxByOrNull { it.timestamp }
    val checkOut = today.filter { it.type == "check_out" }.maxByOrNull { it.timestamp }
    val snackbar = remember { SnackbarHostState() }
    var pending by rememberSaveable { mutableStateOf("check_in") }

    LaunchedEffect(message) {
        message?.let { snackbar.showSnackbar(it); vm.clearMessage() }
    }
    val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        vm.refreshLocation()
    }
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            vm.refreshLocation()
        } else {
            permLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }
    // The face status is fetched again on return from face registration.
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner) {
        val obs = LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_RESUME) vm.fetchFaceStatus() }
        owner.lifecycle.addObserver(obs)
        FaceLifecycleDisposable(owner, obs)
    }
    val camera = rememberLauncherForActivityResult(TakePicturePreviewFrontFacing()) { bmp: Bitmap? ->
        if (bmp == null) return@rememberLauncherForActivityResult
        val file = File(ctx.cacheDir, "selfie_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        if (pending == "check_in") vm.checkInWithSelfie(file) else vm.checkOutWithSelfie(file)
    }
    val absen: (String) -> Unit = { action ->
        when {
            !selfie -> if (action == "check_in") vm.checkIn("") else vm.checkOut("")
            !faceState.value.registered -> onNavigate(Routes.FACE_REGISTRATION)
            !hasLocation -> vm.setMessage("Lokasi belum tersedia, aktifkan GPS lalu coba lagi")
            else -> { pending = action; camera.launch(null) }
        }
    }

    Scaffold(
        containerColor = BgLight,
        topBar = {
            OrionTopBar("Absensi", onBack) {
                IconButton(onClick = { onNavigate(Routes.ATTENDANCE_HISTORY) }) { Icon(Icons.Default.History, "Riwayat") }
            }
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Section {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.LocationOn, null, tint = if (hasLocation) StatusSuccess else Orange)
                    Text(locationText, color = TextPrimary, modifier = Modifier.weight(1f).padding(start = 8.dp))
                }
                OutlinedButton(onClick = { vm.refreshLocation() }, modifier = Modifier.padding(top = 8.dp)) { Text("Perbarui Lokasi") }
            }
            Section {
                Text("Hari Ini", color = TextPrimary, fontWeight = FontWeight.SemiBold)
                Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                    Column(Modifier.weight(1f)) {
                        Text("Masuk", color = TextMuted, style = MaterialTheme.typography.labelMedium)
                        Text(displayHm(checkIn?.timestamp), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = TextPrimary)
                    }
                    Column(Modifier.weight(1f)) {
                        Text("Pulang", color = TextMuted, style = MaterialTheme.typography.labelMedium)
                        Text(displayHm(checkOut?.timestamp), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = TextPrimary)
                    }
                }
                checkIn?.address?.takeIf { it.isNotBlank() }?.let { Text(it, color = TextMuted, style = MaterialTheme.typography.bodySmall) }
            }
            if (selfie) Section {
                Text(
                    if (faceState.value.registered) "Wajah terdaftar (${faceState.value.photoCount} foto)" else "Wajah belum terdaftar — daftarkan dulu sebelum absen",
                    color = if (faceState.value.registered) StatusSuccess else Orange,
                )
                if (!faceState.value.registered) {
                    OutlinedButton(onClick = { onNavigate(Routes.FACE_REGISTRATION) }, modifier = Modifier.padding(top = 8.dp)) { Text("Daftar Wajah") }
                }
            }
            Button(
                onClick = { absen("check_in") },
                enabled = checkIn == null && !loadingState.value,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                colors = ButtonDefaults.buttonColors(containerColor = BluePrimary),
            ) { with(CheckInButtonContent(selfie, loadingState, faceState)) { Content() } }
            Button(
                onClick = { absen("check_out") },
                enabled = checkIn != null && checkOut == null && !loadingState.value,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent),
            ) { with(CheckOutButtonContent(selfie, loadingState, faceState)) { Content() } }
        }
    }
}

@Composable
private fun Section(content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(CardWhite).padding(14.dp)) { content() }
}
