/*
 * Renders the lazy-list row at an index by casting that item to Visit and handing it to TaskCard
 * along with the current submitting flag and the view model.
 */
package com.aldazo.sales.ui.makeup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.aldazo.sales.data.model.Visit

class TugasItemContent(
    private val items: List<Any>,
    private val viewModel: MakeupViewModel,
    private val submittingState: State<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val visit: Visit = items[index] as Visit
        // Reading the state's value during composition makes this row recompose when the flag
        // changes.
        TaskCard(visit, submittingState.value, viewModel)
    }
}
