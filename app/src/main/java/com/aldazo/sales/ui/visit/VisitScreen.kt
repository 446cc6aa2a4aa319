package com.aldazo.sales.ui.visit

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material.icons.filled.LocationOff
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.HeroCard
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.home.HomeViewModel
import com.aldazo.sales.ui.instore.CheckStockScreen
import com.aldazo.sales.ui.instore.InstoreSalesScreen
import com.aldazo.sales.ui.instore.KompetitorScreen
import com.aldazo.sales.ui.instore.PosmScreen
import com.aldazo.sales.ui.instore.PriceCheckScreen
import com.aldazo.sales.ui.instore.SpgLeadScreen
import com.aldazo.sales.ui.instore.SpgSalesScreen
import com.aldazo.sales.ui.instore.StokAkhirScreen
import com.aldazo.sales.ui.instore.StokMasukScreen
import com.aldazo.sales.ui.instore.SurveyScreen
import com.aldazo.sales.ui.instore.VenueActivityScreen
import com.aldazo.sales.ui.order.OrderEntryScreen
import com.aldazo.sales.ui.outlet.formatDistance
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.orange
import com.aldazo.sales.ui.theme.statusError
import com.aldazo.sales.ui.theme.statusInfo
import com.aldazo.sales.ui.theme.statusSuccess
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.ui.theme.textSecondary
import com.aldazo.sales.util.formatIdr
import java.io.File
import kotlinx.coroutines.launch

/** Kunjungan hari ini: daftar (urut rute untuk paket Pro), detail kunjungan dan aktivitas toko. */
@Composable
fun VisitScreen(
    onBack: () -> Unit,
    viewModel: VisitViewModel = hiltViewModel(),
    homeViewModel: HomeViewModel = hiltViewModel(),
) {
    val visits by viewModel.visits.collectAsState()
    val routed by viewModel.routedVisits.collectAsState()
    val summary by viewModel.routeSummary.collectAsState()
    val isPro by viewModel.isProPlan.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val message by viewModel.message.collectAsState()
    val selected by viewModel.selectedVisit.collectAsState()
    val location by viewModel.location.collectAsState()
    val transaksi by viewModel.todayTransaksi.collectAsState()
    val gate by homeViewModel.attendanceGate.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val activity = remember { mutableStateOf<String?>(null) }

    LaunchedEffect(Unit) { viewModel.refreshLocation() }
    LaunchedEffect(message) { message?.let { snackbar.showSnackbar(it); viewModel.clearMessage() } }
    LaunchedEffect(selected?.id) { if (selected != null) { viewModel.refreshLocation(); viewModel.refreshManualLeadsAccess() } }

    // The selection holds the visit as it was when tapped; the list copy carries the latest status.
    val current = selected?.let { s -> visits.firstOrNull { it.id == s.id } ?: s }
    if (current != null) {
        val close = { activity.value = null; viewModel.loadActivityStatus(current) }
        val act = activity.value
        if (act != null) return ActivityScreen(act, current, viewModel.activityStatus.collectAsState().value, close)
        Box(Modifier.fillMaxSize()) {
            VisitDetailHost(current, visits, viewModel, isPro, !gate.locked) { activity.value = it }
            SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
        }
        return
    }

    // Paket Pro: urutan rute (nearest neighbour + 2-opt); stop aktif pertama bernomor urut.
    val list = if (isPro) routed else visits
    val routeSeq = if (isPro) routed.take(summary.stopCount).mapIndexed { i, v -> v.id to i + 1 }.toMap() else emptyMap()
    Scaffold(
        topBar = {
            OrionTopBar("Kunjungan Hari Ini", onBack) {
                IconButton(onClick = { viewModel.loadToday(); viewModel.refreshLocation() }) { Icon(Icons.Default.Refresh, "Refresh", tint = Color.White) }
            }
        },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = bgLight,
    ) { pad ->
        LazyColumn(
            Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                HeroCard(Modifier.fillMaxWidth()) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        val done = visits.count { it.status == "checked_out" || it.status == "skipped" }
                        Text("$done / ${visits.size} kunjungan selesai", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        Text("Transaksi hari ini ${formatIdr(transaksi)}", color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp)
                        if (isPro && summary.stopCount > 0) Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                "Rute: ${summary.stopCount} stop • ${formatDistance(summary.totalDistanceM)}",
                                color = Color.White, fontSize = 12.sp, modifier = Modifier.weight(1f),
                            )
                            TextButton(onClick = {
                                openRoute(context, location, routed.take(summary.stopCount)) { unavailable ->
                                    scope.launch { if (unavailable) showMapsUnavailableSnackbar(snackbar) else showRouteFailedSnackbar(snackbar) }
                                }
                            }) {
                                Icon(Icons.Default.Directions, null, tint = Color.White)
                                Text(" Buka Rute", color = Color.White)
                            }
                        }
                    }
                }
            }
            if (isLoading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
            if (list.isEmpty() && !isLoading) item {
                Text("Belum ada kunjungan hari ini", color = textMuted, modifier = Modifier.padding(24.dp))
            }
            @Suppress("UNCHECKED_CAST")
            items(list.size, key = { list[it].id }, itemContent = VisitItemContent(list, viewModel, routeSeq) as @Composable LazyItemScope.(Int) -> Unit)
        }
    }
}

/** Buka Google Maps dengan stop rute berurutan; [onFail] menerima true bila Maps tidak terpasang. */
private fun openRoute(context: Context, origin: LatLng?, stops: List<Visit>, onFail: (Boolean) -> Unit) {
    val pts = stops.mapNotNull { it.outlet }.take(10).map { "${it.latitude},${it.longitude}" }
    if (pts.isEmpty()) return
    val uri = "https://www.google.com/maps/dir/?api=1&travelmode=driving&destination=${pts.last()}" +
        (origin?.let { "&origin=${it.lat},${it.lng}" } ?: "") +
        (if (pts.size > 1) "&waypoints=" + Uri.encode(pts.dropLast(1).joinToString("|")) else "")
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.google.android.apps.maps").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        onFail(true)
    } catch (e: Exception) {
        onFail(false)
    }
}

/** Kartu satu kunjungan; dipanggil dengan composer eksplisit dari [VisitItemContent]. [distanceM] comes from distanceTo. */
@Suppress("UNCHECKED_CAST")
internal fun VisitCard(visit: Visit, distanceM: Double?, sequence: Int?, onClick: () -> Unit, composer: Composer, changed: Int) =
    (@Composable { VisitCardContent(visit, distanceM, sequence, onClick) } as (Composer, Int) -> Unit)(composer, changed)

@Composable
private fun VisitCardContent(visit: Visit, distanceM: Double?, sequence: Int?, onClick: () -> Unit) {
    val (label, color) = when (visit.status) {
        "checked_in" -> "Sedang di toko" to statusInfo
        "checked_out" -> "Selesai" to statusSuccess
        "skipped" -> "Dilewati" to orange
        else -> "Belum" to textMuted
    }
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(cardWhite).clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(36.dp).clip(CircleShape).background(bluePrimary.copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
            if (sequence != null) Text("$sequence", color = bluePrimary, fontWeight = FontWeight.Bold)
            else Icon(Icons.Default.Storefront, null, Modifier.size(20.dp), tint = bluePrimary)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(visit.outlet?.storeName ?: "Outlet", color = textPrimary, fontWeight = FontWeight.SemiBold)
            Text(
                listOfNotNull(visit.outlet?.storeCode, visit.outlet?.address).filter { it.isNotBlank() }.joinToString(" • "),
                color = textSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1,
            )
            if (visit.isMakeup) Text("Susulan", color = orange, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(label, color = color, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            distanceM?.let { Text(formatDistance(it), color = textMuted, fontSize = 11.sp) }
        }
    }
}

/** Layar aktivitas toko yang dibuka dari hub detail kunjungan. */
@Composable
private fun ActivityScreen(act: String, v: Visit, s: VisitActivityStatus, close: () -> Unit) {
    BackHandler(onBack = close)
    when (act) {
        "stock" -> CheckStockScreen(v, close, s.stock)
        "order" -> OrderEntryScreen(v, close, s.order)
        "posm" -> PosmScreen(v, close, s.posm)
        "kompetitor" -> KompetitorScreen(v, close, s.competitor)
        "lead" -> SpgLeadScreen(v, close)
        "manual" -> SpgLeadScreen(v, close, manualMode = true)
        "spg" -> SpgSalesScreen(v, close, s.spgSales)
        "price" -> PriceCheckScreen(v, close)
        "survey" -> SurveyScreen(v, close)
        "instore" -> InstoreSalesScreen(onBack = close, visit = v)
        "venue" -> VenueActivityScreen(onBack = close, visit = v, existing = s.venue)
    }
}

@Composable
private fun VisitDetailHost(visit: Visit, visits: List<Visit>, vm: VisitViewModel, isPro: Boolean, checkInAllowed: Boolean, open: (String) -> Unit) {
    val status by vm.activityStatus.collectAsState()
    val statusLoading by vm.statusLoading.collectAsState()
    val isLoading by vm.isLoading.collectAsState()
    val location by vm.location.collectAsState()
    val isMock by vm.isMockLocation.collectAsState()
    val tenantName by vm.tenantName.collectAsState()
    val role by vm.roleName.collectAsState()
    val access by vm.manualLeadsAccess.collectAsState()
    val defaultRadius by vm.defaultGeofenceRadiusM.collectAsState()
    val closingRequired by vm.spgStockClosingRequired.collectAsState()
    val features by vm.features.collectAsState()
    val mobileAccess by vm.mobileAccess.collectAsState()
    val photo = remember(visit.id) { mutableStateOf<File?>(null) }
    val elsewhere = visits.firstOrNull { it.status == "checked_in" && it.id != visit.id }?.let { it.outlet?.storeName ?: "toko lain" }
    VisitDetailDialog(
        visit, tenantName, vm.distanceTo(visit), location != null, isMock, photo.value, isPro, statusLoading,
        location?.lat, location?.lng, elsewhere, visit.outlet?.geofenceRadiusM?.takeIf { it > 0 } ?: defaultRadius, status,
        closingRequired, access, { vm.clearSelection() }, isLoading, { vm.skip(visit, it) }, { vm.refreshLocation(); vm.loadActivityStatus(visit) },
        { lat, lng -> vm.checkOut(visit, lat, lng) }, { reason, notes -> vm.checkIn(visit, reason, notes, photo.value) },
        { vm.updateNotes(visit.id, it) }, { open("stock") }, { open("order") }, { open("posm") }, { open("kompetitor") },
        { open("lead") }, { open("spg") }, { open("price") }, { open("survey") }, { open("instore") }, { open("venue") },
        { open("manual") }, { photo.value = it }, features, role, mobileAccess, role.startsWith("spg"), checkInAllowed,
        { vm.requestManualLeadsAccess() }, { vm.clearSelection(); vm.refreshTodayQuietly() },
    )
}

/**
 * Detail satu kunjungan: check-in berfoto (dengan penjaga GPS/mock/toko lain/radius), lewati, catatan,
 * hub aktivitas dan check-out. Parameters follow the order kept by [VisitDetailDialogRestart].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VisitDetailDialog(
    visit: Visit, tenantName: String?, distanceMeters: Double?, hasLocation: Boolean, isMockLocation: Boolean, photo: File?,
    inStoreEnabled: Boolean, statusLoading: Boolean, currentLat: Double?, currentLng: Double?, checkedInElsewhereName: String?,
    radius: Int, activityStatus: VisitActivityStatus, spgStockClosingRequired: Boolean, manualLeadsAccess: String?,
    onDismiss: () -> Unit, isLoading: Boolean, onSkip: (String) -> Unit, onRefresh: () -> Unit, onCheckOut: (Double, Double) -> Unit,
    onCheckIn: (String?, String?) -> Unit, onSaveNotes: (String) -> Unit, onCheckStock: () -> Unit, onTakeOrder: () -> Unit,
    onPosm: () -> Unit, onKompetitor: () -> Unit, onLead: () -> Unit, onSpgSales: () -> Unit, onPriceCheck: () -> Unit,
    onSurvey: () -> Unit, onInstoreSales: () -> Unit, onVenueActivity: () -> Unit, onManualLead: () -> Unit,
    onPhotoTaken: (File) -> Unit, features: Set<String>, role: String, mobileAccess: Map<String, List<String>>, isSpg: Boolean,
    checkInAllowed: Boolean, onRequestManualAccess: () -> Unit, onCheckOutDone: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val reviewing = remember(visit.id) { mutableStateOf(false) }
    val checkOutGuard = remember(visit.id) { mutableStateOf<String?>(null) }
    val submitted = remember(visit.id) { mutableStateOf(false) }
    val showCheckOutSuccess = remember(visit.id) { mutableStateOf(false) }
    val showCheckInSuccess = remember(visit.id) { mutableStateOf(false) }
    val reason = remember(visit.id) { mutableStateOf("") }
    val guard = remember(visit.id) { mutableStateOf<CheckInGuard?>(null) }
    val showCheckInSheet = remember(visit.id) { mutableStateOf(false) }
    val showSkip = remember(visit.id) { mutableStateOf(false) }
    val missedReason = remember(visit.id) { mutableStateOf(MISSED_REASONS.first().first) }
    val showNotesEditor = remember(visit.id) { mutableStateOf(false) }
    val notesDraft = remember(visit.id) { mutableStateOf(visit.notes.orEmpty()) }
    val notes = remember(visit.id) { mutableStateOf("") }
    val showRiwayat = remember(visit.id) { mutableStateOf<String?>(null) }
    val showManualAccessDialog = remember(visit.id) { mutableStateOf(false) }
    val shot = rememberSaveable(visit.id) { mutableStateOf<String?>(null) }
    val navBarBottom = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() }
    val terminal = visit.status == "checked_out" || visit.status == "skipped" || submitted.value
    val outside = distanceMeters != null && distanceMeters > radius
    // SPG: stok masuk dibuka sekali setelah check-in; stok akhir wajib sebelum kirim check-out bila tenant memintanya.
    val stok = remember(visit.id) { mutableStateOf<String?>(null) }
    val stokAsked = remember(visit.id) { mutableStateOf(false) }
    val spgActive = isSpg && visit.status == "checked_in" && !terminal && !statusLoading
    val pendingRequired = listOfNotNull("Stok Akhir".takeIf { spgActive && spgStockClosingRequired && reviewing.value && !activityStatus.spgStockClosing })
    LaunchedEffect(spgActive) { if (spgActive && !activityStatus.spgStockOpening && !stokAsked.value) { stokAsked.value = true; stok.value = "masuk" } }
    LaunchedEffect(reviewing.value) { if (pendingRequired.isNotEmpty()) stok.value = "akhir" }

    BackHandler { if (reviewing.value) reviewing.value = false else onDismiss() }
    showRiwayat.value?.let { return RiwayatContent(visit, it, showRiwayat)() }
    val closeStok = { stok.value = null; onRefresh() }
    stok.value?.let { return if (it == "masuk") StokMasukScreen(visit, closeStok) else StokAkhirScreen(visit, closeStok) }

    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        val f = shot.value?.let(::File)
        if (ok && f != null) scope.launch {
            val stamped = mutableStateOf<File?>(null)
            savePhotoWatermark(f, context, currentLat, currentLng, visit.outlet?.storeName, visit.outlet?.storeCode, stamped)
            stamped.value?.let(onPhotoTaken)
        }
    }
    val launchCamera = {
        val f = File(context.cacheDir, "checkin_${System.currentTimeMillis()}.jpg")
        shot.value = f.absolutePath
        camera.launch(FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", f))
    }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { if (it) launchCamera() }
    val preview = remember(photo) { photo?.let { BitmapFactory.decodeFile(it.path, BitmapFactory.Options().apply { inSampleSize = 4 })?.asImageBitmap() } }

    VisitDetailDialogContent(
        visit, reviewing.value, { reviewing.value = it }, onDismiss, onRefresh, statusLoading, terminal, navBarBottom,
        pendingRequired.isEmpty(), pendingRequired, outside, distanceMeters, radius, isLoading, currentLat, currentLng, hasLocation,
        checkOutGuard, submitted, onCheckOut, showCheckOutSuccess, activityStatus, reason, guard, isMockLocation,
        checkedInElsewhereName, showCheckInSheet, showSkip, onSkip, missedReason, showNotesEditor, onCheckStock, onTakeOrder,
        onPosm, onKompetitor, onLead, onSpgSales, onPriceCheck, onSurvey, onInstoreSales, onVenueActivity, tenantName.orEmpty(),
        showRiwayat, inStoreEnabled, features, mobileAccess, role, manualLeadsAccess.orEmpty(), onManualLead, showManualAccessDialog,
    )()

    if (showCheckInSheet.value && !checkInAllowed) {
        InfoDialog("Absen dulu", "Lakukan absen masuk hari ini sebelum check-in kunjungan.") { showCheckInSheet.value = false }
    } else if (showCheckInSheet.value) {
        ModalBottomSheet(onDismissRequest = { showCheckInSheet.value = false }, containerColor = cardWhite) {
            CheckInSheetContent(
                navBarBottom.value, nowHm(), outside, preview, isLoading,
                {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) launchCamera()
                    else permission.launch(Manifest.permission.CAMERA)
                },
                notes, photo != null, showCheckInSheet, onCheckIn, reason, showCheckInSuccess, visit,
            )
        }
    }
    if (showCheckInSuccess.value) ModalBottomSheet(onDismissRequest = { showCheckInSuccess.value = false }, containerColor = cardWhite) {
        VisitDetailDialogCheckInSheet(visit, navBarBottom.value, showCheckInSuccess)(this)
    }
    if (showCheckOutSuccess.value) ModalBottomSheet(onDismissRequest = { showCheckOutSuccess.value = false; onCheckOutDone() }, containerColor = cardWhite) {
        VisitDetailDialogCheckOutSheet(visit, navBarBottom.value, showCheckOutSuccess, onCheckOutDone)(this)
    }
    guard.value?.let { g ->
        val c = when (g) {
            CheckInGuard.GpsOff -> GuardContent(Icons.Default.LocationOff, orange, "GPS belum aktif", "Aktifkan GPS dan tunggu lokasi terbaca, lalu coba lagi.")
            CheckInGuard.FakeGps -> GuardContent(Icons.Default.Warning, statusError, "Lokasi palsu terdeteksi", "Matikan aplikasi lokasi palsu (mock location) untuk bisa check-in.")
            CheckInGuard.Elsewhere -> GuardContent(Icons.Default.Storefront, orange, "Masih check-in di toko lain", "Selesaikan check-out di $checkedInElsewhereName dulu.")
            CheckInGuard.OutOfReach -> GuardContent(Icons.Default.Place, orange, "Di luar radius toko",
                "Jarak Anda ${distanceMeters?.let(::formatDistance) ?: "-"} (radius ${radius}m). Isi alasan untuk tetap check-in.")
        }
        AlertDialog(
            onDismissRequest = { guard.value = null },
            icon = { Icon(c.icon, null, tint = c.tint) },
            title = { Text(c.title) },
            text = {
                Column {
                    Text(c.desc)
                    if (g == CheckInGuard.OutOfReach) OutlinedTextField(reason.value, { reason.value = it }, Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text("Alasan") })
                }
            },
            confirmButton = {
                if (g == CheckInGuard.OutOfReach) TextButton(onClick = { guard.value = null; showCheckInSheet.value = true }, enabled = reason.value.isNotBlank()) { Text("Lanjutkan") }
                else TextButton(onClick = { guard.value = null }) { Text("Mengerti") }
            },
            dismissButton = { if (g == CheckInGuard.OutOfReach) TextButton(onClick = { guard.value = null }) { Text("Batal") } },
        )
    }
    checkOutGuard.value?.let { InfoDialog("Belum bisa check-out", it) { checkOutGuard.value = null } }
    if (showNotesEditor.value) AlertDialog(
        onDismissRequest = { showNotesEditor.value = false },
        title = { Text("Catatan Outlet") },
        text = { NotesTextField(notesDraft)() },
        confirmButton = { SaveNotesButton(onSaveNotes, notesDraft, showNotesEditor)() },
        dismissButton = { CloseNotesButton(showNotesEditor)() },
    )
    if (showManualAccessDialog.value) AlertDialog(
        onDismissRequest = { showManualAccessDialog.value = false },
        title = { Text("Akses Generate Leads") },
        text = { Text("Fitur ini perlu persetujuan manager. Kirim permintaan akses?") },
        confirmButton = { TextButton(onClick = { onRequestManualAccess(); showManualAccessDialog.value = false }) { Text("Minta Akses") } },
        dismissButton = { TextButton(onClick = { showManualAccessDialog.value = false }) { Text("Tutup") } },
    )
}

@Composable
private fun InfoDialog(title: String, text: String, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss, title = { Text(title) }, text = { Text(text) },
    confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
)
