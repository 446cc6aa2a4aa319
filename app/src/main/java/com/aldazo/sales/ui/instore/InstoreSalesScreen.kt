/*
 * Runs the in-store sales flow for one visit on a single screen whose content is chosen by the
 * local view state: history, new sale form, recap, store product prices, sale detail, or the
 * stock-in screen. Data comes from InstoreSalesViewModel flows, and every edit goes back through
 * its setters. Submit and price saving are started from the bottom bar. When the visit id changes,
 * the view model is reset and then bound to the outlet, and history, stock and outlet prices are
 * loaded in that order. Photo and QR keys are turned into displayable URLs through
 * PresignViewModel.
 */
package com.aldazo.sales.ui.instore

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.aldazo.sales.data.model.InstoreSaleResponse
import com.aldazo.sales.data.model.ProductDto
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.instore.InstoreSalesViewModel.Companion.SALE_TYPE_IN_STORE
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.OnAccent
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.util.formatIdr
import com.aldazo.sales.util.wibHm

/**
 * Penjualan in store satu kunjungan, per [InstoreView]: riwayat, form penjualan baru, rekap,
 * harga produk toko (field pricing), stok awal dan detail satu penjualan. Back kembali ke riwayat.
 */
@Composable
fun InstoreSalesScreen(onBack: () -> Unit, visit: Visit, viewModel: InstoreSalesViewModel = hiltViewModel()) {
    // The view state lives in this composition, so it starts at History each time the screen is
    // entered.
    var view by remember { mutableStateOf<InstoreView>(InstoreView.History) }
    // From any sub-view, back returns to History. Only from History does it leave the screen. The
    // top bar and the system back button share this lambda.
    val back: () -> Unit = { if (view == InstoreView.History) onBack() else { view = InstoreView.History } }
    BackHandler(onBack = back)
    val history by viewModel.history.collectAsState()
    val products by viewModel.products.collectAsState()
    val quantities by viewModel.quantities.collectAsState()
    val availableStock by viewModel.availableStock.collectAsState()
    val fieldPricing by viewModel.fieldPricing.collectAsState()
    val pricedVisits by viewModel.pricedVisits.collectAsState()
    val outletPrices by viewModel.outletPrices.collectAsState() // effectivePrice reads it
    val priceDraft by viewModel.priceDraft.collectAsState()
    val savingPrices by viewModel.savingPrices.collectAsState()
    val buyerName by viewModel.buyerName.collectAsState()
    val buyerPhone by viewModel.buyerPhone.collectAsState()
    val saleType by viewModel.saleType.collectAsState()
    val distanceM by viewModel.distanceM.collectAsState()
    val threshold by viewModel.instoreThresholdM.collectAsState()
    val buyerPhotoUrl by viewModel.buyerPhotoUrl.collectAsState()
    val buyerPhotoUploading by viewModel.buyerPhotoUploading.collectAsState()
    val isSubmitting by viewModel.isSubmitting.collectAsState()
    val message by viewModel.message.collectAsState()
    // These are kept as State holders, not delegated values, because they are handed to
    // PaymentItem and InstoreNoteItem.
    val paymentMethod = viewModel.paymentMethod.collectAsState()
    val payment = viewModel.payment.collectAsState()
    val paymentProofUrl = viewModel.paymentProofUrl.collectAsState()
    val proofUploading = viewModel.proofUploading.collectAsState()
    val note = viewModel.note.collectAsState()
    val snackbar = remember { SnackbarHostState() }

    val presign: PresignViewModel = hiltViewModel()
    val qrUrl = payment.value.qrUrl
    // Runs again whenever qrUrl changes. A blank URL gives null. Any other URL gives whatever
    // presign.resolve returns.
    val qrPresigned = produceState<String?>(null, qrUrl) { value = if (qrUrl.isBlank()) null else presign.resolve(qrUrl) }
    val photoUrls = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    // Maps each product's raw photo key to its resolved URL. Products with a blank key, or whose
    // key resolves to null, are left out. The map is rebuilt when the product list changes, and
    // ProductPickerDropdown looks URLs up by the raw key.
    LaunchedEffect(products) {
        photoUrls.value = products.mapNotNull { p ->
            p.photoUrl.takeIf { it.isNotBlank() }?.let { k -> presign.resolve(k)?.let { k to it } }
        }.toMap()
    }
    // Keyed on the visit id, so opening another visit runs this again. reset is called before the
    // outlet is bound and before anything is loaded for the new id.
    LaunchedEffect(visit.id) {
        viewModel.reset()
        viewModel.bindOutlet(visit.outlet?.latitude, visit.outlet?.longitude)
        viewModel.loadHistory(visit.id)
        viewModel.loadStock(visit.id)
        viewModel.loadOutletPrices(visit.id)
    }
    // showSnackbar suspends until the snackbar is dismissed, and only then is the message cleared
    // in the view model.
    LaunchedEffect(message) { message?.let { snackbar.showSnackbar(it); viewModel.clearMessage() } }

    // Stok awal memakai layar stok masuk SPG; kembali darinya memuat ulang stok.
    if (view == InstoreView.StokAwal) {
        // The stock-in screen takes the place of the whole Scaffold. Closing it returns to History
        // and reloads the stock for this visit.
        StokMasukScreen(visit, onClose = { view = InstoreView.History; viewModel.loadStock(visit.id) })
        return
    }
    // The else branch covers History. StokAwal never reaches this point because of the early
    // return.
    val title = when (view) {
        InstoreView.Form -> "Penjualan Baru"
        InstoreView.Rekap -> "Rekap Penjualan"
        InstoreView.HargaProduk -> "Harga Produk Toko"
        is InstoreView.Detail -> "Detail Penjualan"
        else -> "Penjualan In Store"
    }
    Scaffold(
        topBar = { OrionTopBar(title, back) },
        bottomBar = {
            when (view) {
                // The button is disabled while a submit is running. The caption is the view
                // model's total. Reading outletPrices here ties this caption to price changes.
                InstoreView.Form -> BottomAction(
                    "Simpan Penjualan", !isSubmitting, { viewModel.submit(visit.id) },
                    "Total ${formatIdr(outletPrices.let { viewModel.total() })}",
                )
                // Views other than Form and HargaProduk have no bottom bar.
                InstoreView.HargaProduk -> BottomAction("Simpan Harga", !savingPrices, { viewModel.saveOutletPrices(visit.id) })
                else -> Unit
            }
        },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = BgLight,
    ) { pad ->
        LazyColumn(
            Modifier.fillMaxSize().padding(pad).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Binding view to v lets the Detail branch smart-cast and read v.sale.
            when (val v = view) {
                InstoreView.History -> {
                    item { with(InstoreHistoryItem(visit)) { Content() } }
                    item {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Button(
                                { view = InstoreView.Form }, Modifier.fillMaxWidth(),
                                colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent),
                            ) { Text("+ Penjualan Baru") }
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                OutlinedButton({ view = InstoreView.Rekap }, Modifier.weight(1f)) { Text("Rekap") }
                                OutlinedButton({ view = InstoreView.StokAwal }, Modifier.weight(1f)) { Text("Stok Awal") }
                                // The Harga button exists only when field pricing is on.
                                if (fieldPricing) OutlinedButton({ view = InstoreView.HargaProduk }, Modifier.weight(1f)) { Text("Harga") }
                            }
                        }
                    }
                    if (history.isEmpty()) item { Text("Belum ada penjualan di kunjungan ini.", color = TextMuted) }
                    // Tapping a sale opens its detail with that sale object.
                    items(history) { sale -> SaleCard(sale) { view = InstoreView.Detail(sale) } }
                }
                InstoreView.Form -> {
                    item { with(InstoreHistoryItem(visit)) { Content() } }
                    // The warning card shows only when field pricing is on and this visit's id is
                    // not in pricedVisits.
                    if (fieldPricing && visit.id !in pricedVisits) item {
                        Column(cardModifier()) {
                            Text("Harga produk untuk toko ini belum diatur.", color = TextPrimary)
                            OutlinedButton({ view = InstoreView.HargaProduk }) { Text("Atur Harga Produk") }
                        }
                    }
                    item {
                        SectionCard(Icons.Default.Person, "Pembeli") {
                            OutlinedTextField(buyerName, viewModel::setBuyerName, Modifier.fillMaxWidth(), label = { Text("Nama pembeli *") }, singleLine = true)
                            OutlinedTextField(
                                buyerPhone, viewModel::setBuyerPhone, Modifier.fillMaxWidth(), label = { Text("No. HP (opsional)") },
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), singleLine = true,
                            )
                            // The picked label is mapped back to the first sale type with that
                            // label. Every type other than SALE_TYPE_IN_STORE is labelled "Out
                            // Store", so those types share one entry.
                            LabeledDropdown("Tipe penjualan", saleTypeLabel(saleType), viewModel.saleTypes.map(::saleTypeLabel), { picked ->
                                viewModel.saleTypes.firstOrNull { saleTypeLabel(it) == picked }?.let(viewModel::setSaleType)
                            }, Modifier.fillMaxWidth())
                            // Shown only once a distance is known.
                            distanceM?.let { Text("Jarak ke toko: $it m (batas in store $threshold m)", color = TextMuted, style = MaterialTheme.typography.bodySmall) }
                            PhotoCaptureButton(
                                "Foto pembeli (opsional)", buyerPhotoUrl != null, buyerPhotoUploading, folder = "instore_buyer",
                                storeName = visit.outlet?.storeName, storeCode = visit.outlet?.storeCode, photoUrl = buyerPhotoUrl,
                                onCaptured = viewModel::uploadBuyerPhoto,
                            )
                        }
                    }
                    // Offers the products from availableProducts, with photos from photoUrls.
                    item { ProductPickerItem(viewModel.availableProducts(), viewModel, photoUrls).Content(this) }
                    // One row per product id in the cart quantities. The name falls back to the
                    // raw id when productById returns null, and stock shows "-" when the id has no
                    // entry.
                    items(quantities.keys.toList()) { pid ->
                        val price = outletPrices.let { viewModel.effectivePrice(pid) }
                        Row(cardModifier(), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(viewModel.productById(pid)?.name ?: pid, color = TextPrimary, fontWeight = FontWeight.SemiBold)
                                Text("${formatIdr(price)} • stok ${availableStock[pid] ?: "-"}", color = TextMuted, style = MaterialTheme.typography.bodySmall)
                            }
                            // Quantity defaults to 0 if the id is missing from the map.
                            InStoreStepper(quantities[pid] ?: 0, { viewModel.increment(pid) }, { viewModel.decrement(pid) })
                            IconButton({ viewModel.removeLine(pid) }) { Icon(Icons.Default.Delete, "Hapus", tint = TextMuted) }
                        }
                    }
                    item { PaymentItem(viewModel, paymentMethod, payment, qrPresigned, visit, paymentProofUrl, proofUploading).Content(this) }
                    item { with(InstoreNoteItem(viewModel, note)) { Content() } }
                }
                InstoreView.Rekap -> {
                    item {
                        // Totals over this visit's sales: the number of sales, the sum of
                        // totalUnits, and the sum of totalAmount.
                        StokSummaryHero("Rekap penjualan — kunjungan ini", listOf(
                            StokStat("Transaksi", history.size.toString(), Color.White),
                            StokStat("Unit", history.sumOf { it.totalUnits }.toString(), StokAmber),
                            StokStat("Omzet", formatIdr(history.sumOf { it.totalAmount }), StokMint),
                        ))
                    }
                    item {
                        StokSummaryHero("Stok", listOf(
                            StokStat("Masuk", viewModel.stokMasukTotal.collectAsState().value.toString(), Color.White),
                            StokStat("Sisa", viewModel.sisaTotal.collectAsState().value.toString(), StokMint),
                            StokStat("Rusak", viewModel.rusakTotal.collectAsState().value.toString(), StokAmber),
                        ))
                    }
                    // Lines from all sales are grouped by product id, one row per product, named
                    // after the first line in the group. Product A sold with qty 2 in one sale and
                    // 3 in another gives "5 unit" and the two subtotals added together.
                    val perProduct = history.flatMap { it.lines }.groupBy { it.productId }.values.toList()
                    items(perProduct) { lines ->
                        LineRow(lines.first().productName, "${lines.sumOf { it.qty }} unit", formatIdr(lines.sumOf { it.subtotal }))
                    }
                }
                InstoreView.HargaProduk -> {
                    item { Text("Isi harga jual per produk untuk toko ini.", color = TextMuted) }
                    // Lists every product, not only those in the cart. The field shows the draft
                    // text for the product id, or empty when there is none.
                    items(products) { p ->
                        Row(cardModifier(), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(p.name, color = TextPrimary, fontWeight = FontWeight.SemiBold)
                                Text("Katalog ${formatIdr(p.price)}", color = TextMuted, style = MaterialTheme.typography.bodySmall)
                            }
                            OutlinedTextField(
                                priceDraft[p.id].orEmpty(), { viewModel.setPriceDraft(p.id, it) }, Modifier.width(140.dp),
                                placeholder = { Text("Harga") }, singleLine = true,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            )
                        }
                    }
                }
                is InstoreView.Detail -> {
                    val s = v.sale
                    item {
                        Column(cardModifier()) {
                            Text(s.buyerName, color = TextPrimary, fontWeight = FontWeight.SemiBold)
                            // Phone, sale type, payment method and time are joined with " • ", and
                            // blank parts are dropped. A null time becomes empty and is dropped
                            // too.
                            Text(listOf(s.buyerPhone, saleTypeLabel(s.saleType), s.paymentMethod, s.createdAt.wibHm().orEmpty())
                                .filter { it.isNotBlank() }.joinToString(" • "), color = TextMuted, style = MaterialTheme.typography.bodySmall)
                            if (s.note.isNotBlank()) Text(s.note, color = TextPrimary, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    items(s.lines) { l -> LineRow(l.productName, "x${l.qty}", formatIdr(l.subtotal)) }
                    item { LineRow("Total", "${s.totalUnits} unit", formatIdr(s.totalAmount)) }
                    // A thumbnail is added only for each photo URL that is not blank.
                    listOf("Foto pembeli" to s.buyerPhotoUrl, "Bukti pembayaran" to s.paymentProofUrl).filter { it.second.isNotBlank() }
                        .forEach { (label, url) -> item { Column { Text(label, color = TextMuted); RemotePhotoThumb(url, Modifier.size(140.dp)) } } }
                }
                // Never shown here, because StokAwal returns early above.
                InstoreView.StokAwal -> Unit
            }
            // Leaves some space after the last item.
            item { Spacer(Modifier.padding(8.dp)) }
        }
    }
}

/** Dropdown "Tambah Produk": produk yang belum ada di keranjang, dengan thumbnail bila ada. */
@Composable
internal fun ProductPickerDropdown(label: String, products: List<ProductDto>, photoUrls: Map<String, String>, onPick: (ProductDto) -> Unit) {
    // The button is disabled when no products are passed, so the menu cannot open on an empty
    // list.
    var open by remember { mutableStateOf(false) }
    Box {
        OutlinedButton({ open = true }, Modifier.fillMaxWidth(), enabled = products.isNotEmpty()) {
            Icon(Icons.Default.Add, null)
            Spacer(Modifier.width(8.dp))
            Text(label)
        }
        DropdownMenu(open, { open = false }) {
            // A product whose photo key has no resolved URL in photoUrls gets no leading icon.
            products.forEach { p ->
                DropdownMenuItem(
                    text = { Text("${p.name} (${p.sku})") },
                    onClick = { open = false; onPick(p) },
                    leadingIcon = photoUrls[p.photoUrl]?.let { url ->
                        { AsyncImage(url, null, Modifier.size(32.dp).clip(RoundedCornerShape(6.dp)), contentScale = ContentScale.Crop) }
                    },
                )
            }
        }
    }
}

/**
 * Click handling is added before padding, so the padded area responds to taps. clip comes before
 * background, so the fill has rounded corners.
 */
@Composable
private fun cardModifier(onClick: (() -> Unit)? = null) = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
    .background(CardWhite).then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(14.dp)

/**
 * Any value other than SALE_TYPE_IN_STORE, blank included, is labelled "Out Store".
 */
private fun saleTypeLabel(type: String) = if (type == SALE_TYPE_IN_STORE) "In Store" else "Out Store"

@Composable
private fun SaleCard(sale: InstoreSaleResponse, onClick: () -> Unit) {
    Column(cardModifier(onClick)) {
        Row {
            // A blank buyer name shows as "-".
            Text(sale.buyerName.ifBlank { "-" }, color = TextPrimary, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            Text(formatIdr(sale.totalAmount), color = BluePrimary, fontWeight = FontWeight.Bold)
        }
        // A blank payment method, or a createdAt that wibHm turns into null, shows as "-".
        Text(
            "${sale.totalUnits} unit • ${sale.paymentMethod.ifBlank { "-" }} • ${saleTypeLabel(sale.saleType)} • ${sale.createdAt.wibHm() ?: "-"}",
            color = TextMuted, style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun LineRow(name: String, qty: String, amount: String) {
    Row(cardModifier(), verticalAlignment = Alignment.CenterVertically) {
        Text(name, color = TextPrimary, modifier = Modifier.weight(1f))
        Text(qty, color = TextMuted, modifier = Modifier.padding(horizontal = 8.dp))
        Text(amount, color = TextPrimary, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * The caption line is drawn above the button only when a caption is given. The Form view uses it
 * for the total.
 */
@Composable
private fun BottomAction(label: String, enabled: Boolean, onClick: () -> Unit, caption: String? = null) {
    Column(Modifier.fillMaxWidth().background(CardWhite).padding(16.dp)) {
        caption?.let { Text(it, color = BluePrimary, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 8.dp)) }
        Button(
            onClick, Modifier.fillMaxWidth(), enabled = enabled,
            colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent),
        ) { Text(label) }
    }
}
