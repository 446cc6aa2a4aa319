/*
 * Renders one product row of a lazy list. invoke takes the item scope and an index, picks the
 * product at that index from items, and reads its quantity and photo URL from the shared state
 * maps. It then remembers an increment callback and a decrement callback, each built from the view
 * model and that product, and passes everything to SaleRow. The change flags for scope and index
 * decide whether the body runs or the group is skipped.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.aldazo.sales.data.model.ProductDto

// ── 5. Filas de productos ───────────────────────────────────────────────
class SpgSalesItemContent(
    private val items: List<ProductDto>,
    private val viewModel: SpgSalesViewModel,
    private val quantities: State<Map<String, Int>>,
    private val photoUrls: MutableState<Map<String, String?>>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * When the caller leaves the scope bits (mask 6) or the index bits (mask 48) unset, the
     * composer's own comparison fills them in: 4 or 32 if changed, 2 or 16 if unchanged.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var `$dirty` = changed
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        if ((changed and 6) == 0) `$dirty` = `$dirty` or (if (composer.changed(scope))
            4
        else
            2)
        if ((changed and 48) == 0) `$dirty` =
            `$dirty` or (if (composer.changed(index)) 32 else 16)
        // Skipping needs the masked value to equal 146, which also takes the 128 bit from changed;
        // for example, changed 0 with scope and index both unchanged gives 18, so the body still
        // runs.
        if ((`$dirty` and 147) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }
            // index must lie within items or the lookup throws.
            val item = items[index]
            composer.startReplaceGroup(1463222355)
            // A product with no entry in quantities shows 0.
            val quantity = quantities.value[item.id] ?: 0
            // This map is keyed by the product's photoUrl value, not by its id, and a missing key
            // gives null.
            val photoUrl = photoUrls.value[item.photoUrl]
            val state = viewModel
            composer.startReplaceGroup(-1061171494)
            // The callback is rebuilt when the view model instance changes or the product stops
            // being equal to the previous one, and is reused otherwise.
            val invalid = composer.changedInstance(state) or composer.changed(item)
            val value = composer.rememberedValue()
            @Suppress("UNCHECKED_CAST")
            val onIncrement = (if (invalid || value == Composer.Empty) {
                val callback = SpgSalesIncrementAction(state, item)
                composer.updateRememberedValue(callback)
                callback
            } else {
                value
            }) as Function0<Unit>
            composer.endReplaceGroup()
            val state_1 = viewModel
            composer.startReplaceGroup(-1061169158)
            // Same rule as for onIncrement, kept in its own group so the two remembered slots stay
            // separate.
            val invalid_1 = composer.changedInstance(state_1) or composer.changed(item)
            val value_1 = composer.rememberedValue()
            @Suppress("UNCHECKED_CAST")
            val onDecrement = (if (invalid_1 || value_1 == Composer.Empty) {
                val callback = SpgSalesDecrementAction(state_1, item)
                composer.updateRememberedValue(callback)
                callback
            } else {
                value_1
            }) as Function0<Unit>
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            (@Composable {
                SaleRow(
                    dto = item,
                    qty = quantity,
                    photoUrl = photoUrl,
                    onInc = onIncrement,
                    onDec = onDecrement
                )
            } as (Composer, Int) -> Unit)(composer, 0)
            // Closes the group opened before the quantity read, and must come after both callback
            // groups have closed.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
