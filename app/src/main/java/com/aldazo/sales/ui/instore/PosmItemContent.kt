/*
 * Turns one POSM item's state into a PosmItemCard. It wires each card event to a handler object
 * that holds the view model and that item, and it passes the visit's outlet details and the
 * current GPS coordinates on for photo capture.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.util.GpsFix

@Composable
internal fun LazyItemScope.PosmItemContent(
    items: List<PosmItemState>,
    index: Int,
    viewModel: PosmViewModel,
    visit: Visit,
    location: GpsFix?,
    assets: List<com.aldazo.sales.data.model.PosmAssetDto>,
    allItems: List<PosmItemState>,
) {
    // The index must be valid for items; an out-of-range index throws before anything is drawn.
    val item = items[index]
    // The item is removable only when allItems holds more than one entry. Coordinates and store
    // fields are null when there is no fix or no outlet. The handlers are keyed on viewModel and
    // item, so a changed item state creates fresh handlers bound to it.
    PosmItemCard(
        item = item,
        removable = allItems.size > 1,
        assets = assets,
        lat = location?.lat,
        lng = location?.lng,
        storeName = visit.outlet?.storeName,
        storeCode = visit.outlet?.storeCode,
        onNameChange = remember(viewModel, item) { PosmNameChange(viewModel, item) },
        onAssetSelect = remember(viewModel, item) { PosmAssetSelect(viewModel, item) },
        onIncrement = remember(viewModel, item) { PosmIncrement(viewModel, item) },
        onDecrement = remember(viewModel, item) { PosmDecrement(viewModel, item) },
        onConditionSelect = remember(viewModel, item) { PosmConditionChange(viewModel, item) },
        onPhotoCaptured = remember(viewModel, item) { PosmPhotoUpload(viewModel, item) },
        onRemove = remember(viewModel, item) { PosmRemoveItem(viewModel, item) }
    )
}
