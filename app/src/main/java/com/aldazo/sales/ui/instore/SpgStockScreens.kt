/*
 * Compose UI for in-store SPG stock, with two screens. The opening-stock screen sets a quantity
 * for each catalog product, with an optional overall photo and a note. The closing screen records
 * damaged units against each reconciliation line of received and sold quantities. Each screen
 * collects its Hilt view model's state flows and starts a load keyed on the visit id. Each message
 * is shown once in a snackbar and then cleared, and the screen calls onClose once the view model's
 * submitted flag turns true. The hero, rows and photo card are stateless: they draw what they are
 * given and report taps through callbacks.
 */
package com.aldazo.sales.ui.instore

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.ProductDto
import com.aldazo.sales.data.model.SpgStockReconLine
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.statusError
import com.aldazo.sales.ui.theme.statusSuccess
import com.aldazo.sales.ui.theme.statusWarning
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.util.formatIdr
import java.io.File

/**
 * The three navy shades are the summary hero's gradient stops, used in list order from soft to
 * deep.
 */
private val StokNavySoft = Color(0xFF1A5483)
private val StokNavyMid = Color(0xFF0D3E62)
private val StokNavyDeep = Color(0xFF092D47)
/**
 * Mint tints the remaining-stock figure and amber the sold figure in the hero. Internal visibility
 * makes both usable anywhere in this module.
 */
internal val StokMint = Color(0xFF37D99A)
internal val StokAmber = Color(0xFFF6C56B)

/**
 * Opening-stock screen for one visit. The product list comes from the view model. Each row shows
 * units already received, the remaining count when known, and a stepper for the quantity to add
 * now. Submitting sends the visit id and leaves the rest of the payload to the view model.
 */
@Composable
fun StokMasukScreen(visit: Visit, onClose: () -> Unit, viewModel: StokMasukViewModel = hiltViewModel()) {
    // System back does the same as the top-bar back arrow, so both leave through onClose.
    BackHandler { onClose() }

    val products by viewModel.products.collectAsState()
    val alreadyIn by viewModel.alreadyIn.collectAsState()
    val stokTotal by viewModel.stokTotal.collectAsState()
    val terjualTotal by viewModel.terjualTotal.collectAsState()
    val sisaTotal by viewModel.sisaTotal.collectAsState()
    val sisaPerProduct by viewModel.sisaPerProduct.collectAsState()
    val quantities by viewModel.quantities.collectAsState()
    val note by viewModel.note.collectAsState()
    val overallPhotoUrl by viewModel.overallPhotoUrl.collectAsState()
    val overallUploading by viewModel.overallUploading.collectAsState()
    val isSubmitting by viewModel.isSubmitting.collectAsState()
    val message by viewModel.message.collectAsState()
    val submitted by viewModel.submitted.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the visit id, so the load runs on first composition and again only if another visit
    // is passed in, not on every recomposition.
    LaunchedEffect(visit.id) { viewModel.load(visit.id) }
    // showSnackbar suspends until the snackbar goes away, and only then is the message cleared.
    // Clearing lets the same text show again later. A new message arriving first restarts this
    // effect and cancels the current snackbar.
    LaunchedEffect(message) { message?.let { snackbarHostState.showSnackbar(it); viewModel.clearMessage() } }
    // A successful submit closes the screen. This is the same path as back or the top-bar back
    // button.
    // The view model outlives the screen: its own flag, cleared by the load above, not a stale one.
    LaunchedEffect(submitted) { if (viewModel.submitted.value) onClose() }

    // This counts the entries in the quantity map, not the units. For example, {A: 2, B: 5} gives
    // 2. Any entry enables submit, whatever its value.
    val count = quantities.size

    Scaffold(
        topBar = { OrionTopBar("Stok Awal", onBack = onClose) },
        bottomBar = {
            Column(Modifier.fillMaxWidth().background(cardWhite).padding(16.dp)) {
                // Submit is blocked while a send is in flight, to avoid double posts, and while no
                // quantity has been entered.
                Button(
                    onClick = { viewModel.submit(visit.id) },
                    enabled = !isSubmitting && count > 0,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = onAccent),
                ) {
                    Text(if (isSubmitting) "Mengirim…" else "Simpan Stok Awal")
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = bgLight,
    ) { p ->
        Box(Modifier.fillMaxSize().padding(p)) {
            // With no catalog the whole list is replaced, so the hero, the photo card and the note
            // are hidden too. The submit button stays enabled or disabled only by count.
            if (products.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        "Katalog produk SPG belum tersedia.\nHubungkan ke internet untuk memuat.",
                        color = textMuted, style = MaterialTheme.typography.bodyMedium,
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The hero and the photo card sit in one lazy item, so they scroll together as
                    // a single header above the products.
                    item {
                        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                            // A missing outlet or missing field falls back to "-" for the code and
                            // "Toko" for the name. For example, a null outlet gives "- • Toko".
                            StokSummaryHero(
                                subtitle = "${visit.outlet?.storeCode ?: "-"} • ${visit.outlet?.storeName ?: "Toko"}",
                                stats = listOf(
                                    StokStat("Total Stok", stokTotal.toString(), Color.White),
                                    StokStat("Terjual", terjualTotal.toString(), StokAmber),
                                    StokStat("Sisa", sisaTotal.toString(), StokMint),
                                ),
                            )
                            StokMasukFotoCard(
                                label = "Foto Stok Toko",
                                sublabel = "Opsional, 1 foto keseluruhan.",
                                photoUrl = overallPhotoUrl,
                                uploading = overallUploading,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(cardWhite)
                                    .padding(14.dp),
                                onPick = viewModel::uploadOverallPhoto,
                            )
                        }
                    }
                    // All per-product values are looked up by product id. Missing received and
                    // quantity entries read as 0. A missing remaining count stays null, so that
                    // row shows no badge.
                    items(products) { dto ->
                        StokMasukRow(
                            dto = dto,
                            alreadyIn = alreadyIn[dto.id] ?: 0,
                            sisa = sisaPerProduct[dto.id],
                            quantity = quantities[dto.id] ?: 0,
                            onDecrement = { viewModel.setQty(dto.id, (quantities[dto.id] ?: 0) - 1) },
                            onIncrement = { viewModel.setQty(dto.id, (quantities[dto.id] ?: 0) + 1) },
                        )
                    }
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(12.dp))
                                .background(cardWhite)
                                .padding(14.dp),
                        ) {
                            // The note is held in the view model, so typed text goes through
                            // setNote and comes back through the note flow. The field grows from 3
                            // to 6 visible lines.
                            OutlinedTextField(
                                value = note, onValueChange = viewModel::setNote,
                                placeholder = { Text("Tambahkan catatan…") },
                                modifier = Modifier.fillMaxWidth(),
                                minLines = 3, maxLines = 6,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Stateless product row. It shows the thumbnail, name, SKU with price in IDR, and two optional
 * status labels. The stepper on the right reports taps to the caller, which owns the quantity.
 */
@Composable
internal fun StokMasukRow(
    dto: ProductDto,
    alreadyIn: Int,
    sisa: Int?,
    quantity: Int,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(cardWhite).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RemotePhotoThumb(dto.photoUrl, Modifier.size(46.dp))
        // The 12dp gap is added only for a non-blank photo URL. A blank URL gets no gap after the
        // thumbnail slot.
        if (dto.photoUrl.isNotBlank()) Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(dto.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, color = textPrimary)
            Text("${dto.sku} • ${formatIdr(dto.price)}", style = MaterialTheme.typography.bodySmall, color = textMuted)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // The received label appears only for a positive count. A missing or zero count
                // shows nothing.
                if (alreadyIn > 0) Text(
                    "Sudah masuk: $alreadyIn",
                    style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold, color = bluePrimary,
                )
                // The badge is a pill whose background is its text colour at 14% alpha. For
                // example, 5 draws in warning colour and 6 in success colour.
                if (sisa != null) {
                    // Low remaining stock (5 or fewer) is shown as a warning.
                    val c: Color = if (sisa <= 5) statusWarning else statusSuccess
                    Text(
                        "Sisa: $sisa",
                        style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold, color = c,
                        modifier = Modifier.clip(RoundedCornerShape(20.dp)).background(c.copy(alpha = 0.14f))
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                    )
                }
            }
        }
        Spacer(Modifier.width(8.dp))
        // The stepper only displays the quantity and forwards the taps. Limits on the value are
        // not enforced in this row.
        InStoreStepper(quantity, onIncrement = onIncrement, onDecrement = onDecrement)
    }
}

/**
 * Closing-stock screen for one visit. The view model supplies a reconciliation of received and
 * sold quantities per SPG product. The user enters damaged units per line, and the remaining count
 * is recomputed on each recomposition through viewModel.sisa. Unlike the opening screen, the hero
 * shows only received and sold totals.
 */
@Composable
fun StokAkhirScreen(visit: Visit, onClose: () -> Unit, viewModel: StokAkhirViewModel = hiltViewModel()) {
    BackHandler { onClose() }

    val recon by viewModel.recon.collectAsState()
    val damaged by viewModel.damaged.collectAsState()
    val note by viewModel.note.collectAsState()
    val isSubmitting by viewModel.isSubmitting.collectAsState()
    val message by viewModel.message.collectAsState()
    val submitted by viewModel.submitted.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    LaunchedEffect(visit.id) { viewModel.load(visit.id) }
    LaunchedEffect(message) { message?.let { snackbarHostState.showSnackbar(it); viewModel.clearMessage() } }
    // A successful submit closes the screen, as on the opening-stock screen.
    // The view model outlives the screen: its own flag, cleared by the load above, not a stale one.
    LaunchedEffect(submitted) { if (viewModel.submitted.value) onClose() }

    // Before loading finishes, or when there is no reconciliation, this is an empty list. That
    // empty list drives both the empty-state message and the disabled submit button.
    val lines = recon?.lines ?: emptyList()

    Scaffold(
        topBar = { OrionTopBar("Rekap Stok", onBack = onClose) },
        bottomBar = {
            Column(Modifier.fillMaxWidth().background(cardWhite).padding(16.dp)) {
                Button(
                    onClick = { viewModel.submit(visit.id) },
                    enabled = !isSubmitting && lines.isNotEmpty(),
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = onAccent),
                ) {
                    Text(if (isSubmitting) "Mengirim…" else "Kirim Stok Akhir")
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = bgLight,
    ) { p ->
        Box(Modifier.fillMaxSize().padding(p)) {
            // An empty reconciliation means nothing was received this session. The message tells
            // the user to fill in opening stock first, and the list is not drawn.
            if (lines.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        "Belum ada Stok Masuk untuk sesi ini.\nIsi Stok Masuk dulu sebelum Stok Akhir.",
                        color = textMuted, style = MaterialTheme.typography.bodyMedium,
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    item {
                        // Inside this branch the lines are non-empty, so the reconciliation is
                        // loaded. The zero fallbacks only satisfy nullability.
                        val totalMasuk = recon?.totalIn ?: 0
                        val terjual = recon?.totalSold ?: 0
                        StokSummaryHero(
                            subtitle = "${visit.outlet?.storeCode ?: "-"} • ${visit.outlet?.storeName ?: "Toko"}",
                            stats = listOf(
                                StokStat("Stok", totalMasuk.toString(), Color.White),
                                StokStat("Terjual", terjual.toString(), StokAmber),
                            ),
                        )
                    }
                    // Damaged counts are keyed by the SPG product id of each line. A line with no
                    // entry reads as 0, so its first decrement passes -1 to setDamaged.
                    items(lines) { line ->
                        val rusak = damaged[line.productSpgId] ?: 0
                        // Remaining stock is received minus sold minus the damaged count entered
                        // here. For example, 10 left with 3 damaged shows 7. Nothing here stops
                        // damaged from exceeding that, so the result can go negative.
                        val sisa = viewModel.sisa(line.productSpgId, line.qtyIn, line.qtySold)
                        StokAkhirRow(
                            line = line,
                            rusak = rusak,
                            sisa = sisa,
                            onDecrement = { viewModel.setDamaged(line.productSpgId, rusak - 1) },
                            onIncrement = { viewModel.setDamaged(line.productSpgId, rusak + 1) },
                        )
                    }
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(12.dp))
                                .background(cardWhite)
                                .padding(14.dp),
                        ) {
                            OutlinedTextField(
                                value = note, onValueChange = viewModel::setNote,
                                placeholder = { Text("Tambahkan catatan…") },
                                modifier = Modifier.fillMaxWidth(),
                                minLines = 3, maxLines = 6,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** Optional overall stock photo: title, hint and the camera button. */
@Composable
private fun StokMasukFotoCard(
    label: String, sublabel: String, photoUrl: String?, uploading: Boolean, modifier: Modifier, onPick: (File) -> Unit,
) {
    // The label and hint sit above the capture button, spaced 8dp apart. The caller passes the
    // card padding and background through the modifier.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, color = textPrimary)
        Text(sublabel, style = MaterialTheme.typography.bodySmall, color = textMuted)
        // A non-null URL marks the photo as taken. Captured files go to the folder "spg_stock",
        // and the resulting File is handed to onPick, which on the opening screen is the view
        // model's upload.
        PhotoCaptureButton("Ambil foto", photoUrl != null, uploading, folder = "spg_stock", photoUrl = photoUrl, onCaptured = onPick)
    }
}

/**
 * Gradient header card: an uppercased store subtitle over a row of stat columns. Both screens
 * build the stat list, with three stats on the opening screen and two on the closing one.
 */
@Composable
internal fun StokSummaryHero(subtitle: String, stats: List<StokStat>) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.linearGradient(listOf(StokNavySoft, StokNavyMid, StokNavyDeep)))
            .padding(16.dp),
    ) {
        Text(
            subtitle.uppercase(),
            style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold,
            color = Color.White.copy(alpha = 0.6f), letterSpacing = 0.9.sp,
        )
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Every column gets weight 1, so the width is split evenly: three stats take a third
            // each, two take half each. Labels may wrap to two lines and values are cut at one.
            for (stat in stats) {
                Column(Modifier.weight(1f)) {
                    Text(
                        stat.label.uppercase(),
                        style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold,
                        color = Color.White.copy(alpha = 0.6f), maxLines = 2,
                    )
                    Spacer(Modifier.height(5.dp))
                    Text(
                        stat.value,
                        style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold,
                        color = stat.color, maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Card listing four totals as label-and-value lines, each coloured by meaning: received, sold in
 * blue, damaged as a warning, remaining as success.
 */
@Composable
private fun RecapCard(totalMasuk: Int, terjual: Int, rusak: Int, sisa: Int) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(cardWhite).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("Rekap Stok", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, color = textPrimary)
        RecapLine("Total Masuk", totalMasuk.toString(), textPrimary)
        RecapLine("Terjual", terjual.toString(), bluePrimary)
        RecapLine("Rusak", rusak.toString(), statusWarning)
        RecapLine("Sisa", sisa.toString(), statusSuccess)
    }
}

/**
 * One line of the card, with the muted label pushed to the left edge and the coloured value to the
 * right.
 */
@Composable
private fun RecapLine(label: String, value: String, color: Color) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = MaterialTheme.typography.bodyMedium, color = textMuted)
        Text(value, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold, color = color)
    }
}

/**
 * Stateless reconciliation row. It shows received and sold as text, a stepper for damaged units,
 * and the remaining count passed in by the caller, which computes it.
 */
@Composable
internal fun StokAkhirRow(
    line: SpgStockReconLine,
    rusak: Int,
    sisa: Int,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(cardWhite).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(line.productName, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, color = textPrimary)
        Text(
            "Masuk ${line.qtyIn} • Terjual ${line.qtySold}",
            style = MaterialTheme.typography.bodySmall, color = textMuted,
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Rusak", style = MaterialTheme.typography.bodyMedium, color = statusWarning)
            InStoreStepper(rusak, onIncrement = onIncrement, onDecrement = onDecrement)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("Sisa", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold, color = textPrimary)
            // A negative remainder, such as 2 left with 3 damaged giving -1, is drawn in the error
            // colour. Zero and above draw in the success colour.
            Text(
                "$sisa",
                style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold,
                color = if (sisa < 0) statusError else statusSuccess,
            )
        }
    }
}
