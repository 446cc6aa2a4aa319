/*
 * Builds the order entry form for one store visit: a product catalog with quantity steppers, then
 * a payment section and notes, inside a scaffold with a top bar and a submit footer. The screen
 * gathers every piece of state from OrderEntryViewModel and passes many of them on as State
 * holders to helper content builders, not as unwrapped values. Image links for product photos and
 * the payment QR go through PresignViewModel before display. Effects start the prefill for the
 * visit, show and then clear messages, and close the screen once the view model reports a
 * submission.
 */
package com.aldazo.sales.ui.order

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.aldazo.sales.data.model.OrderDto
import com.aldazo.sales.data.model.ProductDto
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.instore.PresignViewModel
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePale
import com.aldazo.sales.ui.theme.BluePrimary
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.util.formatIdr

/**
 * Order entry screen: product catalog with quantity steppers, payment section
 * and notes. Pre-fills from [existing] when it is given.
 */
@Composable
fun OrderEntryScreen(
    visit: Visit,
    onClose: () -> Unit,
    existing: OrderDto? = null,
    viewModel: OrderEntryViewModel = hiltViewModel(),
) {
    // Intercepts the Android back button while the order form is open.
    BackHandler(onBack = onClose)

    val products by viewModel.products.collectAsState()
    val quantities = viewModel.quantities.collectAsState()
    val isSubmitting = viewModel.isSubmitting.collectAsState()
    val message by viewModel.message.collectAsState()
    val submitted by viewModel.submitted.collectAsState()
    val total = viewModel.total.collectAsState()
    val hasLines = viewModel.hasLines.collectAsState()
    val paymentMethod = viewModel.paymentMethod.collectAsState()
    val paymentProofUrl = viewModel.paymentProofUrl.collectAsState()
    val proofUploading = viewModel.proofUploading.collectAsState()
    val signatureUrl = viewModel.signatureUrl.collectAsState()
    val signatureUploading = viewModel.signatureUploading.collectAsState()
    val editing = viewModel.editing.collectAsState()
    val prefillNotes by viewModel.prefillNotes.collectAsState()
    val payment = viewModel.payment.collectAsState()

    // Presigned URLs for rendered images (product photos and the payment QR),
    // resolved again whenever the source data changes.
    val presignVm: PresignViewModel = hiltViewModel()
    // Reading payment.value here makes this composable recompose when the payment data changes, so
    // produceState below sees a new qrUrl key.
    val qrUrl = payment.value.qrUrl
    // Keyed on qrUrl, so a changed QR link cancels and restarts the lookup; a blank link yields
    // null without calling resolve, and the value stays null until the first lookup finishes.
    val qrPresigned = produceState<String?>(null, qrUrl) {
        value = if (qrUrl.isBlank()) null else presignVm.resolve(qrUrl)
    }
    // Maps each raw photoUrl to its presigned form; the product rows receive this holder and look
    // up their own photo in it.
    val photoUrls = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    LaunchedEffect(products) {
        // Products with a blank photoUrl are skipped, and two products sharing one URL are
        // resolved twice but end up under a single key.
        val toSign = products.mapNotNull { p -> p.photoUrl.takeIf { it.isNotBlank() } }
        // With no photos to sign, the earlier map is left unchanged, not cleared.
        if (toSign.isEmpty()) return@LaunchedEffect
        val result = mutableMapOf<String, String>()
        // Links are resolved one after another, and a null result leaves that URL out of the map;
        // the map is published only once every link has been tried.
        toSign.forEach { p -> presignVm.resolve(p)?.let { result[p] = it } }
        photoUrls.value = result
    }

    val snackbarHostState = remember { SnackbarHostState() }
    // Notes live in this screen, and the same MutableState goes to both the footer and the payment
    // item, so edits in one show up in the other.
    val notes = remember { mutableStateOf("") }

    // Keyed on visit.id, so the prefill runs once per visit and is not repeated on recomposition
    // or when only existing changes.
    LaunchedEffect(visit.id) { viewModel.prefillFrom(existing) }
    // Populate notes from existing order after prefillFrom loads.
    LaunchedEffect(prefillNotes) { prefillNotes?.let { notes.value = it } }
    // showSnackbar suspends until the snackbar is dismissed, so clearMessage runs after it is
    // shown; a new message restarts this effect and cancels the pending one.
    LaunchedEffect(message) {
        message?.let { snackbarHostState.showSnackbar(it); viewModel.clearMessage() }
    }
    // Closing goes through the same onClose callback as the back button.
    LaunchedEffect(submitted) { if (submitted) onClose() }

    Scaffold(
        topBar = { OrderEntryTopBarContent(onClose, editing)() },
        bottomBar = {
            OrderEntryFooterContent(viewModel, visit, total, isSubmitting, hasLines, notes, editing)()
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = BgLight,
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopStart) {
            // An empty catalog shows a centred notice asking the user to connect to the internet;
            // neither the header nor the payment section is shown.
            if (products.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "Katalog produk belum tersedia.\nHubungkan ke internet untuk memuat.",
                        color = TextMuted,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The store header is the first list item, above the products.
                    item { with(OrderEntryStoreHeaderItem(visit)) { Content() } }
                    // Products are addressed by index with no item keys, so each row is tied to
                    // its position in the list.
                    items(products.size) { i ->
                        OrderEntryProductItemContent(products, viewModel, quantities, photoUrls)(this, i)
                    }
                    // The payment section is added after the last product row.
                    paymentItem(
                        viewModel,
                        paymentMethod,
                        payment,
                        qrPresigned,
                        paymentProofUrl,
                        proofUploading,
                        signatureUrl,
                        signatureUploading,
                        notes,
                    )
                }
            }
        }
    }
}

/**
 * Draws one catalog card: an optional photo, the name with SKU, price and unit, and a quantity
 * stepper pinned to the right.
 */
@Composable
internal fun ProductRow(
    dto: ProductDto,
    qty: Int,
    photoUrl: String?,
    onInc: () -> Unit,
    onDec: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(CardWhite)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Product photo (if available — passed in from screen's presigned map).
        if (!photoUrl.isNullOrBlank()) {
            // The photo is cropped to fill a 52dp square with rounded corners.
            AsyncImage(
                model = photoUrl,
                contentDescription = dto.name,
                modifier = Modifier.size(52.dp).clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.width(12.dp))
        }

        // Weight 1 gives the text all width left over after the photo and stepper, which keeps the
        // stepper at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(dto.name, color = TextPrimary, fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall)
            // A product with SKU "A1", unit "pcs" and some price renders as "A1 • <formatted
            // price> / pcs".
            Text("${dto.sku} • ${formatIdr(dto.price)} / ${dto.unit}",
                color = TextMuted, style = MaterialTheme.typography.bodySmall)
        }

        Spacer(Modifier.width(8.dp))

        Stepper(qty, onInc, onDec)
    }
}

/**
 * The minus button works only while qty is above 0, so the stepper never asks to go below zero;
 * plus has no upper limit here.
 */
@Composable
private fun Stepper(qty: Int, onInc: () -> Unit, onDec: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        StepButton(enabled = qty > 0, onClick = onDec) { StepMinusIcon() }
        // A fixed 36dp width keeps the buttons from moving when the number gains digits.
        Text(
            qty.toString(),
            modifier = Modifier.width(36.dp),
            color = TextPrimary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        StepButton(enabled = true, onClick = onInc) { StepPlusIcon() }
    }
}

/**
 * When disabled, the background fades to 40% alpha and clicks are ignored.
 */
@Composable
private fun StepButton(enabled: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .size(34.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(BluePale.copy(alpha = if (enabled) 1f else 0.4f))
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) { content() }
}

/**
 * The Indonesian content description labels the decrease button for screen readers.
 */
@Composable
private fun StepMinusIcon() = Icon(Icons.Default.Remove, contentDescription = "Kurangi", tint = BluePrimary)

/**
 * The Indonesian content description labels the increase button for screen readers.
 */
@Composable
private fun StepPlusIcon() = Icon(Icons.Default.Add, contentDescription = "Tambah", tint = BluePrimary)
