/*
 * Builds the planogram and POSM reporting screen for one visit: before photos, an editable list of
 * POSM items, after photos and an overall shelf photo, with a submit button below. PosmScreen
 * draws state collected from PosmViewModel and passes edits and submit back to it; whenever
 * visit.id changes it prefills from the given report and refreshes GPS. Camera captures are
 * written to a FileProvider cache file. When the result arrives, handlePosmResult reads the
 * pending file, phase and current location from shared Compose state and saves the photo in a
 * coroutine. PosmItemCard, PosmPhotoSection and PosmPhotoCell draw the item cards and the
 * thumbnail grids.
 */
package com.aldazo.sales.ui.instore

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.aldazo.sales.data.model.PosmAssetDto
import com.aldazo.sales.data.model.PosmReportResponse
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.OnAccent
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextSecondary
import com.aldazo.sales.util.GpsFix
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PosmScreen(
    visit: Visit,
    onClose: () -> Unit,
    response: PosmReportResponse? = null,
    model: PosmViewModel = hiltViewModel(),
) {
    // Registered with enabled = false, so this handler does not route system back to onClose.
    BackHandler(enabled = false) { onClose() }

    val posmItems by model.items.collectAsState()
    val assets by model.assets.collectAsState()
    val beforePhotos by model.beforePhotos.collectAsState()
    val afterPhotos by model.afterPhotos.collectAsState()
    val overallPhotoUrl by model.overallPhotoUrl.collectAsState()
    val overallPhotoUploading by model.overallPhotoUploading.collectAsState()
    val isSubmitting by model.isSubmitting.collectAsState()
    val message by model.message.collectAsState()
    val submitted by model.submitted.collectAsState()
    val editing by model.editing.collectAsState()
    // The State object is kept as well as its value, so the camera callback can read the latest
    // fix when the capture returns rather than the fix seen at composition time.
    val locationState = model.location.collectAsState()
    val location by locationState

    val snackbar = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Keyed on visit.id, so prefill and then the location refresh run once per visit and again
    // only if the visit changes.
    LaunchedEffect(visit.id) {
        model.prefillFrom(visit.id, response)
        model.refreshLocation()
    }
    // showSnackbar suspends until the snackbar is dismissed or times out, and only then is the
    // message cleared; a new message changes the key, which cancels this run and starts a new one.
    LaunchedEffect(message) { message?.let { snackbar.showSnackbar(it); model.clearMessage() } }
    // Reads the flow's current value and closes the screen as soon as submitted turns true.
    LaunchedEffect(submitted) { if (model.submitted.value) onClose() }

    // Photos come only from the camera: TakePicture() writes the full-resolution capture into a cache
    // file created here, so its path is known when the result returns.
    val photoFileState = remember { mutableStateOf<File?>(null) }
    // photoFile and phase live in remembered MutableState holders that are handed to
    // PosmResultCallback by reference, so the values set just before launching the camera are the
    // ones the result handler reads.
    var photoFile by photoFileState
    val phaseState = remember { mutableStateOf(PosmPhase.BEFORE) }
    var phase by phaseState
    val scope = rememberCoroutineScope()
    val previewState = remember { mutableStateOf<PosmPhotoState?>(null) }
    var previewPhoto by previewState

    // The callback gets state holders, not snapshots, so it sees the file, phase and location
    // current at result time.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture(),
        PosmResultCallback(visit, scope, photoFileState, phaseState, locationState, model, context))
    fun launchCamera() {
        // Any failure while building the file URI or launching the camera clears photoFile, so the
        // result handler finds no pending file.
        try {
            // The name joins the lowercased phase and the current time in millis, e.g.
            // posm_after_<millis>.jpg, so captures made at different times get separate files.
            val file = File(context.cacheDir, "posm_${phase.name.lowercase()}_${System.currentTimeMillis()}.jpg").also { photoFile = it }
            // The authority must match a FileProvider configured for this package; otherwise
            // getUriForFile throws IllegalArgumentException, which the catch handles.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            cameraLauncher.launch(uri)
        } catch (_: Exception) { photoFile = null }
    }
    // If permission is denied nothing happens, and the user must tap again.
    val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) launchCamera() }
    // The phase is set before the permission check, so both an immediate launch and a launch after
    // the permission grant name the file and route the result for this phase.
    val onCamera: (PosmPhase) -> Unit = { p ->
        phase = p
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED) launchCamera() else permLauncher.launch(Manifest.permission.CAMERA)
    }

    Scaffold(
        topBar = { OrionTopBar(if (editing) "Edit Planogram & POSM" else "Planogram & POSM", onClose) },
        bottomBar = {
            Column(Modifier.fillMaxWidth().background(CardWhite).padding(16.dp)) {
                // Submit stays disabled until the before, after and overall shelf photos are all taken.
                val photosReady = beforePhotos.isNotEmpty() && afterPhotos.isNotEmpty() && overallPhotoUrl != null
                // Example: with only before photos taken, the hint reads "Wajib foto (kamera):
                // Foto After, Foto Keseluruhan Rak".
                if (!photosReady) {
                    val missing = buildList {
                        if (beforePhotos.isEmpty()) add("Foto Before")
                        if (afterPhotos.isEmpty()) add("Foto After")
                        if (overallPhotoUrl == null) add("Foto Keseluruhan Rak")
                    }
                    Text("Wajib foto (kamera): ${missing.joinToString(", ")}",
                        color = Color(0xFFD14343), style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.padding(bottom = 8.dp))
                }
                // Disabled while a submit is in flight, which prevents a second submit, and until
                // all three photo kinds exist.
                Button(
                    onClick = { model.submit(visit.id) },
                    enabled = !isSubmitting && photosReady,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent),
                ) {
                    // PosmSubmitLabel gets the state objects, not their values, and its returned
                    // content is invoked in the button's RowScope.
                    PosmSubmitLabel(model.isSubmitting.collectAsState(), model.editing.collectAsState())(this)
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = BgLight,
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { PosmStoreTitle(visit)(this) }
            item { PosmBeforePhotosSection(onCamera, model, model.beforePhotos.collectAsState(), model.isSubmitting.collectAsState(), previewState)(this) }
            // Keying by id keeps each row's identity across edits and removals; LazyColumn needs
            // the keys to be unique. indexOf finds the row's position in the current list.
            items(posmItems, key = { it.id }) { item ->
                PosmItemContent(posmItems, posmItems.indexOf(item), model, visit, location, assets, posmItems)
            }
            item { PosmAddItemButton(model)(this) }
            // After photos follow the item list, and the overall shelf photo is last.
            item { PosmAfterPhotosItem(onCamera, model, afterPhotos, isSubmitting, previewState) }
            item { PosmOverallPhotoItem(visit, model, overallPhotoUrl, overallPhotoUploading, location) }
        }
    }

    // Full-size preview of the tapped photo; tapping it closes the dialog.
    previewPhoto?.let { p ->
        Dialog(onDismissRequest = { previewPhoto = null }) {
            // Tapping anywhere on the image box also dismisses the preview.
            Box(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.Black)
                    .clickable { previewPhoto = null },
                contentAlignment = Alignment.Center,
            ) {
                // A local capture uri takes precedence over a remote url; if neither is set, only
                // the black box is shown.
                when {
                    p.uri != null -> AsyncImage(
                        model = p.uri, contentDescription = "Preview foto",
                        modifier = Modifier.fillMaxWidth().height(440.dp), contentScale = ContentScale.Fit,
                    )
                    !p.url.isNullOrBlank() -> RemotePhotoThumb(
                        raw = p.url, modifier = Modifier.fillMaxWidth().height(440.dp), contentScale = ContentScale.Fit,
                    )
                }
            }
        }
    }
}

/** Camera result for both the before and after sections (see [PosmResultCallback]). */
@Suppress("UNCHECKED_CAST")
internal fun handlePosmResult(
    visit: Visit, scope: CoroutineScope, photoFileState: MutableState<*>, phaseState: MutableState<*>,
    locationState: State<*>, model: PosmViewModel, context: Context, ok: Boolean,
) {
    // The unchecked casts rely on photoFileState holding a File? and phaseState a PosmPhase, as
    // PosmScreen sets them up.
    val file = photoFileState.value as File?
    val phase = phaseState.value as PosmPhase
    (photoFileState as MutableState<File?>).value = null
    // The pending file is cleared before the result is checked, so a cancelled or failed capture
    // leaves nothing for the next capture; when ok is false, nothing is saved.
    if (ok && file != null) {
        // The fix is read at result time; with no fix available, lat and lng are passed on as
        // null.
        val location = locationState.value as GpsFix?
        val lat = location?.lat
        val lng = location?.lng
        // If the visit has no outlet, store name and code are null as well.
        val storeName = visit.outlet?.storeName
        val storeCode = visit.outlet?.storeCode
        // The save is launched on the given scope, and this function returns without waiting for
        // it.
        scope.launch { savePosmPhoto(model, phase, file, context, lat, lng, storeName, storeCode) }
    }
}

/** One editable POSM item: an asset picked from the asset master or a typed name, the matched asset's
 *  reference photo and warehouse stock, a camera photo, quantity and condition. */
@Composable
internal fun PosmItemCard(
    item: PosmItemState,
    removable: Boolean,
    assets: List<PosmAssetDto>,
    lat: Double? = null,
    lng: Double? = null,
    storeName: String? = null,
    storeCode: String? = null,
    onNameChange: (String) -> Unit,
    onAssetSelect: (String) -> Unit,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    onConditionSelect: (String) -> Unit,
    onPhotoCaptured: (File) -> Unit,
    onRemove: () -> Unit,
) {
    // Every asset name becomes a dropdown option; an empty asset list switches the card to a
    // free-text name field.
    val nameDropdownItems = assets.map { it.name }
    // The asset whose name matches this item supplies the reference photo and the stock shown below.
    val matched = assets.firstOrNull { it.name.equals(item.name, ignoreCase = true) }

    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(CardWhite).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Item POSM", color = TextSecondary, style = MaterialTheme.typography.labelLarge, modifier = Modifier.weight(1f))
            if (removable) IconButton(onClick = onRemove) { Icon(Icons.Default.Close, contentDescription = "Hapus item", tint = TextMuted) }
        }
        if (nameDropdownItems.isNotEmpty()) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The reference photo appears only for a matched asset with a non-blank photoUrl.
                // presign.resolve turns the stored value into a loadable URL asynchronously, and
                // nothing is drawn until it returns a non-blank result.
                if (matched != null && matched.photoUrl.isNotBlank()) {
                    val presign: PresignViewModel = hiltViewModel()
                    // remember has no key; when a different asset is matched, the effect keyed on
                    // photoUrl overwrites the value.
                    var refUrl by remember { mutableStateOf<String?>(null) }
                    LaunchedEffect(matched.photoUrl) { refUrl = presign.resolve(matched.photoUrl) }
                    if (!refUrl.isNullOrBlank()) {
                        AsyncImage(model = refUrl, contentDescription = matched.name,
                            modifier = Modifier.size(52.dp).clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop)
                        Spacer(Modifier.width(12.dp))
                    }
                }
                LabeledDropdown(
                    label = "Nama Asset",
                    value = item.name,
                    options = nameDropdownItems,
                    onSelect = onAssetSelect,
                    modifier = Modifier.weight(1f),
                )
            }
        } else {
            OutlinedTextField(value = item.name, onValueChange = onNameChange, label = { Text("Nama POSM") }, modifier = Modifier.fillMaxWidth())
        }
        // The stock line appears only for assets with totalQty above zero. Example with defaultQty
        // 5: remaining 0 gives "habis" in red, 3 gives "menipis" in orange, and 5 or more gives
        // "tersedia".
        if (matched != null && matched.totalQty > 0) {
            val avail = matched.remaining
            val (label, color) = when {
                avail <= 0 -> "habis" to Color(0xFFD14343)
                avail < matched.defaultQty -> "menipis" to Color(0xFFD97A2B)
                else -> "tersedia" to TextMuted
            }
            Text("Sisa stok gudang: $avail ($label)", color = color, style = MaterialTheme.typography.bodySmall)
        }
        // The button counts as captured only once photoUrl is set; GPS and store details go with
        // the capture, which uses the "posm" folder.
        PhotoCaptureButton(
            label = "Ambil foto POSM",
            captured = item.photoUrl != null,
            uploading = item.photoUploading,
            folder = "posm",
            lat = lat,
            lng = lng,
            storeName = storeName,
            storeCode = storeCode,
            photoUrl = item.photoUrl,
            onCaptured = onPhotoCaptured,
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Jumlah", color = TextSecondary, style = MaterialTheme.typography.bodyMedium)
            InStoreStepper(quantity = item.qty, onIncrement = onIncrement, onDecrement = onDecrement)
        }
        // Condition choices come from the fixed POSM_CONDITIONS list, not from the asset master.
        LabeledDropdown(label = "Kondisi", value = item.condition, options = POSM_CONDITIONS, onSelect = onConditionSelect)
    }
}

/** Recomposes [PosmItemCard] with the arguments held by [PosmItemRestart]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun restartPosmItem(
    item: PosmItemState, removable: Boolean, assets: List<PosmAssetDto>, lat: Double?, lng: Double?,
    storeName: String?, storeCode: String?, onNameChange: (String) -> Unit, onAssetSelect: (String) -> Unit,
    onIncrement: () -> Unit, onDecrement: () -> Unit, onConditionSelect: (String) -> Unit,
    onPhotoCaptured: (File) -> Unit, onRemove: () -> Unit, changed: Int, changed1: Int, defaults: Int,
    composer: Composer, flags: Int,
) = (@Composable {
    // Forwards every card argument unchanged to PosmItemCard by wrapping the call in a composable
    // lambda and invoking it through its (Composer, Int) form with the given composer and flags.
    PosmItemCard(item, removable, assets, lat, lng, storeName, storeCode, onNameChange, onAssetSelect,
        onIncrement, onDecrement, onConditionSelect, onPhotoCaptured, onRemove)
} as (Composer, Int) -> Unit)(composer, flags)

/** A titled section of condition photos with an add button; the photos are shown as tappable,
 *  removable thumbnails. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun PosmPhotoSection(
    title: String,
    photos: List<PosmPhotoState>,
    enabled: Boolean,
    onAdd: () -> Unit,
    onPreview: (PosmPhotoState) -> Unit,
    onRemove: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(CardWhite).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The title carries the photo count, e.g. "Foto Before (3)".
        Text("$title (${photos.size})", color = TextSecondary, style = MaterialTheme.typography.labelLarge)
        // enabled gates only the add button; preview and remove on existing cells stay active.
        OutlinedButton(onClick = onAdd, enabled = enabled, modifier = Modifier.fillMaxWidth()) { Text("+ Ambil Foto") }
        if (photos.isEmpty()) {
            Text("Belum ada foto", color = TextMuted, style = MaterialTheme.typography.bodySmall)
        } else {
            // Photos wrap as a grid of small thumbnails instead of one per row.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each cell hands the whole photo to onPreview and only its id to onRemove.
                photos.forEach { p ->
                    PosmPhotoCell(photo = p, onClick = { onPreview(p) }, onRemove = { onRemove(p.id) })
                }
            }
        }
    }
}

/** A compact, tappable photo thumbnail showing that photo's own upload state — spinner while uploading,
 *  warning badge on failure — and a small remove × overlay. */
@Composable
private fun PosmPhotoCell(photo: PosmPhotoState, onClick: () -> Unit, onRemove: () -> Unit) {
    // The whole 84 dp cell is clickable and opens the preview.
    Box(
        modifier = Modifier.size(84.dp).clip(RoundedCornerShape(10.dp)).background(BgLight).clickable { onClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        when {
            // A local capture uri is preferred over the remote url, as in the preview dialog.
            photo.uri != null -> AsyncImage(model = photo.uri, contentDescription = "Foto", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            !photo.url.isNullOrBlank() -> RemotePhotoThumb(raw = photo.url, modifier = Modifier.fillMaxSize())
        }
        when {
            // failed is checked first, so a photo marked as failed shows the warning even if
            // uploading is still set.
            photo.failed -> Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.45f)), contentAlignment = Alignment.Center) {
                Icon(Icons.Default.Warning, contentDescription = "Gagal diunggah — hapus lalu coba lagi", tint = Color.White, modifier = Modifier.size(22.dp))
            }
            photo.uploading -> Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White)
            }
        }
        // Declared last, so it draws above the image and the overlays; its own clickable takes the
        // tap, so removing a photo does not also open the preview.
        Box(
            modifier = Modifier.align(Alignment.TopEnd).padding(3.dp).size(22.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.5f)).clickable(onClick = onRemove),
            contentAlignment = Alignment.Center,
        ) { Icon(Icons.Default.Close, contentDescription = "Hapus foto", tint = Color.White, modifier = Modifier.size(14.dp)) }
    }
}
