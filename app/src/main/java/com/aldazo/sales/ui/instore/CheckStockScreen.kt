/*
 * Renders the stock-check form for one store visit and sends every edit back to
 * CheckStockViewModel. CheckStockScreen collects the view model's flows (products, per-product
 * quantities and notes, the overall note, submit state and messages) and builds one StockRow per
 * product, each wired to increment, decrement and note callbacks keyed by product id. Side effects
 * resolve product photo keys through PresignViewModel, seed the form from an existing audit when
 * the visit changes, show each message as a snackbar before clearing it, and close the screen once
 * the submitted flag turns true. InStoreStepper and StepButton draw the minus/plus control inside
 * each row.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.aldazo.sales.data.model.ProductDto
import com.aldazo.sales.data.model.StockAuditResponse
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePale
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.OnAccent
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.util.formatIdr

/**
 * Shows a title and save label for editing when the view model's editing flag is set; existing is
 * handed to the view model only through prefillFrom.
 */
@Composable
fun CheckStockScreen(
    visit: Visit,
    onClose: () -> Unit,
    existing: StockAuditResponse? = null,
    viewModel: CheckStockViewModel = hiltViewModel(),
) {
    // System back calls onClose, the same as the top bar's back arrow, so leaving never submits
    // the form.
    BackHandler(onBack = onClose)
    val products by viewModel.products.collectAsState()
    val quantities by viewModel.quantities.collectAsState()
    val productNotes by viewModel.productNotes.collectAsState()
    val note by viewModel.note.collectAsState()
    val submitting by viewModel.isSubmitting.collectAsState()
    val message by viewModel.message.collectAsState()
    val submitted by viewModel.submitted.collectAsState()
    val isEdit by viewModel.editing.collectAsState()
    val snackbar = remember { SnackbarHostState() }

    // Resolve product photo keys to display URLs once here rather than per row.
    val presign: PresignViewModel = hiltViewModel()
    // Maps each non-blank photo key to the value resolve returned for it; a value can be null, and
    // a row whose key is missing or null shows no image.
    var photoUrls by remember { mutableStateOf<Map<String, String?>>(emptyMap()) }
    // Restarts whenever the product list changes, cancelling any run still in progress. Keys are
    // resolved one after another and the map is replaced only once all are done, so photos appear
    // together; if no product has a key, the previous map is kept.
    LaunchedEffect(products) {
        val keys = products.mapNotNull { it.photoUrl?.takeIf { u -> u.isNotBlank() } }
        if (keys.isNotEmpty()) photoUrls = keys.associateWith { presign.resolve(it) }
    }

    // Seed the form from the existing audit (if any) when the visit changes.
    LaunchedEffect(visit.id) {
        // Keyed on visit.id only, so a new existing value for the same visit does not seed the
        // form again; existing may be null.
        viewModel.prefillFrom(existing)
    }

    // showSnackbar suspends until the snackbar is dismissed, and clearMessage runs only after
    // that. Resetting the message lets the same text trigger a later snackbar, and a new message
    // cancels this run and dismisses the one on screen.
    LaunchedEffect(message) {
        message?.let {
            snackbar.showSnackbar(it)
            viewModel.clearMessage()
        }
    }
    LaunchedEffect(submitted) {
        // The effect also runs on first composition, so the flag check keeps onClose from firing
        // before a submit succeeds.
        if (viewModel.submitted.value) onClose()
    }

    // Counts entries in the quantities map, not units: with {a=3, b=5} the button reads "Simpan
    // Cek Stok (2)".
    val totalLines = quantities.size

    Scaffold(
        topBar = {
            OrionTopBar(
                title = if (isEdit) "Edit Cek Stok" else "Cek Stok",
                onBack = onClose,
            )
        },
        bottomBar = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(CardWhite)
                    .padding(16.dp),
            ) {
                // Disabled while a submit is in flight, which stops a second tap from sending the
                // same visit twice.
                Button(
                    onClick = { viewModel.submit(visit.id) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !submitting,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Accent,
                        contentColor = OnAccent,
                    ),
                ) {
                    if (submitting) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                        )
                        Spacer(Modifier.width(8.dp))
                    }
                    val verb = if (isEdit) "Simpan Perubahan" else "Simpan Cek Stok"
                    // The suffix is dropped when the map is empty, giving a plain "Simpan Cek
                    // Stok".
                    val countSuffix = if (totalLines > 0) " ($totalLines)" else ""
                    Text("$verb$countSuffix")
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = BgLight,
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) {
            // With no products the list, and with it the overall note field, is replaced by an
            // offline hint, so nothing can be entered.
            if (products.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "Katalog produk belum tersedia.\nHubungkan ke internet untuk memuat.",
                        color = TextMuted, style = MaterialTheme.typography.bodyMedium,
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // CheckStockHeaderItem(visit) returns content that takes the lazy item scope,
                    // and it is invoked here with this.
                    item { CheckStockHeaderItem(visit)(this) }
                    items(products.size) { idx ->
                        val product = products[idx]
                        // A product missing from the map shows 0, which also makes its row ask for
                        // a required note.
                        val qty = quantities[product.id] ?: 0
                        val pNote = productNotes[product.id].orEmpty()
                        // Applies the same blank-key filter as the photo effect; the result stays
                        // null until resolution finishes, so rows first render without images.
                        val url = product.photoUrl?.takeIf { it.isNotBlank() }?.let(photoUrls::get)
                        StockRow(
                            dto = product,
                            quantity = qty,
                            note = pNote,
                            photoUrl = url,
                            onIncrement = { viewModel.increment(product.id) },
                            onDecrement = { viewModel.decrement(product.id) },
                            onNoteChange = { viewModel.setProductNote(product.id, it) },
                        )
                    }
                    item {
                        // The overall note is always optional and shows at most three lines.
                        OutlinedTextField(
                            value = note,
                            onValueChange = viewModel::setNote,
                            label = { NoteLabel(optional = true) },
                            modifier = Modifier.fillMaxWidth(),
                            maxLines = 3,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one product card: an optional photo, name, SKU with formatted price and unit, the stepper,
 * and a note field for rows at zero stock.
 */
@Composable
internal fun StockRow(
    dto: ProductDto,
    quantity: Int,
    note: String,
    photoUrl: String?,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    onNoteChange: (String) -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(CardWhite)
            .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Without a usable URL the image and its spacer are both skipped, so the text starts
            // at the card's padding.
            if (!photoUrl.isNullOrBlank()) {
                AsyncImage(
                    model = photoUrl,
                    contentDescription = dto.name,
                    modifier = Modifier
                        .size(52.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                )
                Spacer(Modifier.width(12.dp))
            }
            // weight(1f) gives the text all leftover width, pushing the stepper to the right edge
            // however long the name is.
            Column(Modifier.weight(1f)) {
                Text(
                    dto.name,
                    color = TextPrimary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    "${dto.sku} • ${formatIdr(dto.price)} / ${dto.unit}",
                    color = TextMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.width(8.dp))
            InStoreStepper(
                quantity = quantity,
                onIncrement = onIncrement,
                onDecrement = onDecrement,
            )
        }
        // Rows with no stock ask for a note; a blank note is flagged as an error.
        if (quantity <= 0) {
            Spacer(Modifier.height(10.dp))
            // The note is marked as an error only while blank; this field only flags it and does
            // not stop the submit button.
            OutlinedTextField(
                value = note,
                onValueChange = onNoteChange,
                label = { NoteLabel(optional = false) },
                modifier = Modifier.fillMaxWidth(),
                isError = note.isBlank(),
            )
        }
    }
}

/**
 * The overall note uses the optional label, and zero-stock rows use the required one.
 */
@Composable
private fun NoteLabel(optional: Boolean) = Text(if (optional) "Catatan (opsional)" else "Catatan (wajib)")

@Composable
fun InStoreStepper(
    quantity: Int,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Minus is disabled at 0, so the stepper never asks for a negative quantity; plus is
        // always enabled and has no upper limit here.
        StepButton(enabled = quantity > 0, onClick = onDecrement) { Text("-") }
        Text(
            quantity.toString(),
            modifier = Modifier.width(36.dp),
            textAlign = TextAlign.Center,
            color = TextPrimary,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        StepButton(enabled = true, onClick = onIncrement) { Text("+") }
    }
}

@Composable
private fun StepButton(
    enabled: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // A disabled button keeps its place but fades its background to 40% alpha and stops taking
    // clicks.
    Box(
        modifier = Modifier
            .size(34.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(BluePale.copy(alpha = if (enabled) 1f else 0.4f))
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) { content() }
}
