/*
 * Renders one lazy-list card for the product at a given index: its own price row and, under a
 * label, one row for each competitor product linked to it. Entered prices, captured photos and the
 * id now uploading come from three State maps or values keyed by product id. Because they are read
 * during composition, the card recomposes when they change. Price edits and photo captures go back
 * to PriceCheckViewModel through setPrice and capturePhoto with the row's id. The caller invokes
 * the extension function from a LazyItemScope, passing an index.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.aldazo.sales.data.model.PriceProductDto
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.TextSecondary

class PriceCheckItemContent(
    private val items: List<PriceProductDto>,
    private val viewModel: PriceCheckViewModel,
    private val compsByOwn: Map<String, List<PriceProductDto>>,
    private val prices: State<Map<String, String>>,
    private val photos: State<Map<String, String>>,
    private val uploadingFor: State<String?>
) {
    // One card per own product, followed by the competitor products mapped to it.
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must be within the bounds of items, or List.get throws
        // IndexOutOfBoundsException.
        val dto = items[index]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(CardWhite)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A product with no entered price gets an empty string, so the row always receives a
            // non-null price. The photo stays null when none is recorded.
            val priceValue = prices.value.get(dto.id) ?: ""
            val photoUrl = photos.value.get(dto.id)
            // Only one id can be uploading at a time, and a null value makes every row false. For
            // example, if uploadingFor is "A", only the row whose id is "A" shows uploading.
            val uploadState = uploadingFor.value == dto.id
            // Each remember is keyed on viewModel and dto, so the row keeps the same callback
            // across recompositions until either key changes. Setting showCompare to false marks
            // this as the own product's row.
            PriceRow(
                dto = dto,
                showCompare = false,
                price = priceValue,
                photoPath = photoUrl,
                uploading = uploadState,
                onPriceChange = remember(this@PriceCheckItemContent.viewModel, dto) {
                    { price -> this@PriceCheckItemContent.viewModel.setPrice(dto.id, price) }
                },
                onPhotoCaptured = remember(this@PriceCheckItemContent.viewModel, dto) {
                    { photo -> this@PriceCheckItemContent.viewModel.capturePhoto(dto.id, photo) }
                }
            )
            // Products with no entry in compsByOwn get an empty list, so the label and competitor
            // rows are skipped.
            val comps = compsByOwn.get(dto.id) ?: emptyList()
            if (comps.isNotEmpty()) {
                Text(
                    text = "Kompetitor",
                    style = MaterialTheme.typography.labelMedium,
                    color = TextSecondary,
                    fontWeight = FontWeight.Medium
                )
                // Competitor rows are built like the own row but with showCompare true and their
                // own id, so each competitor's price and photo are stored separately.
                comps.forEach { comp ->
                    val compPrice = prices.value.get(comp.id) ?: ""
                    val compPhoto = photos.value.get(comp.id)
                    val compUploading = uploadingFor.value == comp.id
                    PriceRow(
                        dto = comp,
                        showCompare = true,
                        price = compPrice,
                        photoPath = compPhoto,
                        uploading = compUploading,
                        onPriceChange = remember(this@PriceCheckItemContent.viewModel, comp) {
                            { price -> this@PriceCheckItemContent.viewModel.setPrice(comp.id, price) }
                        },
                        onPhotoCaptured = remember(this@PriceCheckItemContent.viewModel, comp) {
                            { photo -> this@PriceCheckItemContent.viewModel.capturePhoto(comp.id, photo) }
                        }
                    )
                }
            }
        }
    }
}
