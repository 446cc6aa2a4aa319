/*
 * Shows a price-check form for one visit: own products are listed with their competitor products
 * nested beneath, each with a numeric price field. All state comes from PriceCheckViewModel flows.
 * The screen collects them, starts loading for the visit id, shows each message in a snackbar and
 * then clears it, and closes once submission succeeds. PriceRow compares a competitor's entered
 * price with its compliance price and asks for an evidence photo when they differ.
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
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.PriceProductDto
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.statusSuccess
import com.aldazo.sales.ui.theme.textPrimary
import java.io.File

@Composable
fun PriceCheckScreen(
    visit: Visit,
    onClose: () -> Unit,
    model: PriceCheckViewModel = hiltViewModel(),
) {
    // System back calls the same onClose as the top bar's back arrow, so both exits behave alike.
    BackHandler(onBack = { onClose() })

    val products by model.products.collectAsState()
    val prices by model.prices.collectAsState()
    val photos by model.photos.collectAsState()
    val uploadingFor by model.uploadingFor.collectAsState()
    val loading by model.loading.collectAsState()
    val isSubmitting by model.isSubmitting.collectAsState()
    val message by model.message.collectAsState()
    val submitted by model.submitted.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on visit.id, so loading runs on first composition and again only if a different visit
    // is passed in, not on every recomposition.
    LaunchedEffect(visit.id) { model.load(visit.id) }

    // showSnackbar suspends until the snackbar is dismissed or times out, so clearMessage runs
    // only afterwards. If message changes first, the effect is cancelled and restarted with the
    // new text, and clearMessage is skipped for the old one.
    LaunchedEffect(message) {
        message?.let {
            snackbarHostState.showSnackbar(it)
            model.clearMessage()
        }
    }

    LaunchedEffect(submitted) {
        // Reads the flow's current value, not the collected snapshot. The effect also runs on
        // first composition, so a model already marked submitted closes the screen at once.
        if (model.submitted.value) onClose()
    }

    // Group products: own products are top-level, competitors sub-grouped by ownProductId.
    val ownProducts = products.filter { !it.isCompetitor }
    // Competitors are shown only under the own product whose id matches their ownProductId; any
    // other competitor gets no row.
    val competitorsByOwnId = products.filter { it.isCompetitor }.groupBy { it.ownProductId }

    // Number of products with a valid numeric price entered; the submit button needs at least one.
    val filledCount = products.count { p -> prices[p.id]?.toIntOrNull() != null }

    Scaffold(
        topBar = { OrionTopBar(title = "Cek Harga", onBack = onClose) },
        bottomBar = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(cardWhite)
                    .padding(16.dp),
            ) {
                // Disabled while a submit is in flight, which blocks double submission, and until
                // at least one price parses.
                Button(
                    onClick = { model.submit(visit.id) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSubmitting && filledCount > 0,
                    colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = onAccent),
                ) {
                    // The spinner takes the label's place, so the count is hidden while
                    // submitting.
                    if (isSubmitting) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = onAccent,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Text("Simpan Harga ($filledCount)")
                    }
                }
            }
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = bgLight,
    ) { inner ->
        Box(Modifier.fillMaxSize().padding(inner)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item {
                    Text(
                        "Kunjungan ${visit.id}",
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.padding(top = 12.dp),
                    )
                }

                // The spinner shows only on the first load. If a reload starts while products are
                // already present, the existing list stays visible instead.
                if (loading && products.isEmpty()) {
                    item {
                        Box(
                            Modifier.fillMaxWidth().padding(vertical = 32.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                } else if (ownProducts.isEmpty()) {
                    item {
                        Text(
                            "Tidak ada produk untuk dicek",
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }

                // Keys must be unique across the list, or LazyColumn fails. A stable id key keeps
                // each row's state attached to its product when the list changes.
                items(ownProducts, key = { it.id }) { ownProduct ->
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        PriceRow(
                            dto = ownProduct,
                            showCompare = false,
                            price = prices[ownProduct.id].orEmpty(),
                            photoPath = photos[ownProduct.id],
                            uploading = uploadingFor == ownProduct.id,
                            onPriceChange = OwnPriceChangeHandler(model, ownProduct),
                            onPhotoCaptured = OwnPhotoCaptureHandler(model, ownProduct),
                        )
                        // Competitors render inside their own product's lazy item, not as separate
                        // items, so they scroll and recompose together with it.
                        competitorsByOwnId[ownProduct.id].orEmpty().forEach { competitor ->
                            PriceRow(
                                dto = competitor,
                                showCompare = true,
                                price = prices[competitor.id].orEmpty(),
                                photoPath = photos[competitor.id],
                                uploading = uploadingFor == competitor.id,
                                onPriceChange = CompPriceChangeHandler(model, competitor),
                                onPhotoCaptured = CompPhotoCaptureHandler(model, competitor),
                            )
                        }
                    }
                }

                item { Spacer(Modifier.height(16.dp)) }
            }
        }
    }
}

/**
 * A single price input row — name label on the left, number textfield on the right, and
 * a per-product warning + evidence photo block when the entered price differs.
 */
@Composable
internal fun PriceRow(
    dto: PriceProductDto,
    showCompare: Boolean,
    price: String,
    photoPath: String?,
    uploading: Boolean,
    onPriceChange: (String) -> Unit,
    onPhotoCaptured: (File) -> Unit,
) {
    // Anything that isn't a plain integer in Int range, such as "15.000", "15,000" or an empty
    // string, gives null. Neither differs nor equals is then true, so no comparison text or photo
    // button appears.
    val parsed = price.toIntOrNull()
    // Example: with compliancePrice 15000, input "14500" gives differs, and input "15000" gives
    // equals.
    val differs = parsed != null && parsed != dto.compliancePrice
    val equals = parsed != null && parsed == dto.compliancePrice

    // Competitor rows are indented by 8dp to show that they belong to the own product above.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (showCompare) it.padding(start = 8.dp) else it },
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    dto.name,
                    color = textPrimary,
                    fontWeight = if (showCompare) FontWeight.Normal else FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            // The raw text goes straight to onPriceChange. The number keyboard does not stop
            // pasted non-digits, which is why every reader parses with toIntOrNull.
            OutlinedTextField(
                value = price,
                onValueChange = onPriceChange,
                modifier = Modifier.width(150.dp),
                placeholder = { Text("Harga") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                singleLine = true,
            )
        }

        // Own-product rows never show a comparison or a photo button. Only competitor rows are
        // checked against the compliance price.
        if (showCompare) {
            // Competitor row: compare against our own compliance price.
            when {
                equals -> Text(
                    "✓ Sesuai harga kita",
                    color = statusSuccess,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall,
                )
                differs -> {
                    Text(
                        "Beda dari harga kita — wajib foto evidence",
                        color = WarnOrange,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // captured counts an empty or blank path as no photo. The folder name carries
                    // the product id, so each competitor's evidence is kept apart.
                    PhotoCaptureButton(
                        label = "Foto Evidence",
                        captured = !photoPath.isNullOrBlank(),
                        uploading = uploading,
                        folder = "price_${dto.id}",
                        photoUrl = photoPath,
                        onCaptured = onPhotoCaptured,
                    )
                }
            }
        }
    }
}

// Warning color for "differs" message.
private val WarnOrange = Color(0xFFD8880E)
