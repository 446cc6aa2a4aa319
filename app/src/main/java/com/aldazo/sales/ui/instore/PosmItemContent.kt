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
    assets: List<com.aldazo.sales.data.model.PosmAsset>,
    allItems: List<PosmItemState>,
) {
    // index must lie within items; an out-of-range index throws.
    val item = items[index]
    // multipleItems counts allItems, not items. Each callback is keyed on item, so a replaced item
    // gets lambdas bound to its current id.
    PosmItemCard(
        item = item,
        multipleItems = allItems.size > 1,
        availableTypes = assets,
        lat = location?.lat,
        lng = location?.lng,
        storeName = visit.outlet?.storeName,
        storeCode = visit.outlet?.storeCode,
        onTypeChange = remember(viewModel, item) { { viewModel.selectItemType(item.id, it) } },
        onQuantityChange = remember(viewModel, item) { { viewModel.setItemQuantity(item.id, it) } },
        onIncrement = remember(viewModel, item) { { viewModel.incrementItemQuantity(item.id) } },
        onDecrement = remember(viewModel, item) { { viewModel.decrementItemQuantity(item.id) } },
        onBeforeChange = remember(viewModel, item) { { viewModel.onItemBeforeChange(item.id, it) } },
        onAfterChange = remember(viewModel, item) { { viewModel.onItemAfterChange(item.id, it) } },
        onRemoveItem = remember(viewModel, item) { { viewModel.removeItem(item.id) } }
    )
}
