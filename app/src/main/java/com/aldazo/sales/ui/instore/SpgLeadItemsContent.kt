/*
 * Draws the lead at a given index of a fixed list with LeadRow. The index must be within the list,
 * or the lookup throws.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.aldazo.sales.data.model.LeadResponse

class SpgLeadItemsContent(private val items: List<LeadResponse>) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val lead = items[index]
        LeadRow(lead)
    }
}
