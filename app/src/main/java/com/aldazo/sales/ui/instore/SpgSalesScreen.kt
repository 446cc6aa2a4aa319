/*
 * Shows a form for one visit where per-product sale quantities, a sampling value and a note are
 * entered, then submitted through SpgSalesViewModel. The screen collects the view model's state
 * flows at the top, and user actions call back into increment, decrement and submit. A separate
 * PresignViewModel turns product photo keys into displayable URLs, which are held in local state.
 * Side effects run on their own keys: prefill once per visit id, show a snackbar for each message,
 * and close once the submitted flag turns true. SaleRow draws one product line and keeps no state
 * of its own.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.aldazo.sales.data.model.ProductDto
import com.aldazo.sales.data.model.SpgSalesReportResponse
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.OnAccent
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.util.formatIdr

/**
 * The screen hands `existing` to prefillFrom, and the title switches to the edit wording whenever
 * the view model's editing flag is true.
 */
@Composable
fun SpgSalesScreen(
    visit: Visit,
    onClose: () -> Unit,
    existing: SpgSalesReportResponse? = null,
    viewModel: SpgSalesViewModel = hiltViewModel()
) {
    // Each collectAsState read recomposes this function whenever its flow emits a new value.
    val products by viewModel.products.collectAsState()
    val quantities by viewModel.quantities.collectAsState()
    val sampling by viewModel.sampling.collectAsState()
    val note by viewModel.note.collectAsState()
    val isSubmitting by viewModel.isSubmitting.collectAsState()
    val message by viewModel.message.collectAsState()
    val submitted by viewModel.submitted.collectAsState()
    val isEditing by viewModel.editing.collectAsState()

    BackHandler(onBack = onClose)

    val snackbarHostState = remember { SnackbarHostState() }
    val presign: PresignViewModel = hiltViewModel()
    // The map is keyed by the raw photo key, which is the same value looked up in the product
    // rows. A product with a missing or blank key therefore gets null and shows no image.
    var photoUrls by remember { mutableStateOf<Map<String, String?>>(emptyMap()) }
    // This counts entries in the quantities map, not units. For example, two products at 3 and 1
    // give 2, not 4.
    val lineCount = quantities.size

    // Resolve each product photo key to a displayable URL.
    LaunchedEffect(products) {
        // The effect restarts whenever the products list changes. Keys that several products share
        // collapse into a single map entry.
        val keys = products.mapNotNull { it.photoUrl?.takeIf { u -> u.isNotBlank() } }
        // With no usable keys, photoUrls keeps whatever it already held.
        if (keys.isEmpty()) return@LaunchedEffect
        // The map is assigned only after every key has been resolved, so all photos appear
        // together rather than one by one.
        photoUrls = keys.associateWith { key -> presign.resolve(key) }
    }
    // Keyed on visit.id, this prefill runs on first composition and again only when the visit
    // changes, not when `existing` changes.
    LaunchedEffect(visit.id) { viewModel.prefillFrom(existing) }
    // showSnackbar suspends until the snackbar is dismissed, so clearMessage runs only after that.
    LaunchedEffect(message) { message?.let { snackbarHostState.showSnackbar(it); viewModel.clearMessage() } }
    // Closes the screen only when submitted turns true. A false value does nothing.
    // The view model outlives the screen: its own flag, cleared by the load above, not a stale one.
    LaunchedEffect(submitted) { if (viewModel.submitted.value) onClose() }

    Scaffold(
        topBar = { OrionTopBar(if (isEditing) "Edit Penjualan SPG" else "Penjualan SPG", onClose) },
        bottomBar = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(CardWhite)
                    .padding(16.dp)
            ) {
                // The button is disabled while a submit is in flight, which blocks repeated
                // submissions for the same visit id.
                Button(
                    onClick = { viewModel.submit(visit.id) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSubmitting,
                    colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent)
                ) {
                    // The label receives State objects rather than plain values, and lineCount is
                    // the entry count described above.
                    SpgSalesButtonLabel(
                        lineCount = lineCount,
                        editing = viewModel.editing.collectAsState(),
                        isSubmitting = viewModel.isSubmitting.collectAsState(),
                        sampling = viewModel.sampling.collectAsState()
                    )
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = BgLight,
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // The list runs in a fixed order: header, sampling, then either the product rows or
            // the empty-catalog notice, and the note last.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                item { SpgSalesItemHeader(visit) }
                item { SpgSalesSamplingItem(viewModel, viewModel.sampling.collectAsState()) }
                if (products.isNotEmpty()) {
                    item { Text("Produk terjual", color = TextMuted, style = MaterialTheme.typography.labelLarge) }
                    // A product with no entry in quantities shows 0, and its photo comes from the
                    // map of resolved URLs.
                    items(products) { product ->
                        SaleRow(
                            product,
                            quantities[product.id] ?: 0,
                            photoUrls[product.photoUrl],
                            { viewModel.increment(product.id) },
                            { viewModel.decrement(product.id) }
                        )
                    }
                } else {
                    item { Text("Katalog produk belum tersedia.\nHubungkan ke internet untuk memuat.", color = TextMuted) }
                }
                item { SpgSalesNoteItem(viewModel, viewModel.note.collectAsState())(this, currentComposer, 0) }
            }
        }
    }
}

/**
 * Draws one product row with its photo, details and a quantity stepper. The row holds no state,
 * because the quantity and both callbacks come from the caller.
 */
@Composable internal fun SaleRow(dto: ProductDto, qty: Int, photoUrl: String?, onInc: () -> Unit, onDec: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(CardWhite).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!photoUrl.isNullOrBlank()) {
            AsyncImage(
                model = photoUrl,
                contentDescription = dto.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(52.dp).clip(RoundedCornerShape(8.dp))
            )
            // The spacer sits inside the photo branch, so a row without a photo leaves no gap
            // before the text.
            Spacer(Modifier.width(12.dp))
        }
        // weight(1f) gives the text column all leftover width, which keeps the stepper pinned to
        // the right edge.
        Column(Modifier.weight(1f)) {
            Text(dto.name, color = TextPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            // For example, an sku of "A1" and a unit of "pcs" render as "A1 • <formatIdr of price>
            // / pcs".
            Text("${dto.sku} • ${formatIdr(dto.price)} / ${dto.unit}", color = TextMuted, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.width(8.dp))
        InStoreStepper(qty, onInc, onDec)
    }
}
