/*
 * Draws one row of a lazy list of visits: it takes the visit at the given index, asks the view
 * model for its distance, looks up its sequence number in routeSeq by visit id, and passes these
 * to VisitCard. The lazy list calls it with a Composer and change flags, and the row's work is
 * skipped when nothing changed. Its click handler is remembered, so it is rebuilt only when the
 * view model or visit changes.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.aldazo.sales.data.model.Visit

/**
 * Content of each lazy list item: a VisitCard for the visit at that index,
 * with its distance and route sequence number.
 */
internal class VisitItemContent(
    private val items: List<Visit>,
    private val viewModel: VisitViewModel,
    private val routeSeq: Map<String, Int>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty = changed
        // When the caller has not already set the flags for lazyItemScope, ask the composer and
        // record the answer in dirty; index is handled the same way below.
        if (changed and 0x6 == 0) {
            dirty = changed or if (composer.changed(lazyItemScope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // Run the body unless the flags show no change while the composer can skip; otherwise
        // skipToGroupEnd keeps the previous output.
        if (dirty and 0x93 != 0x92 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)",
                )
            }
            val visit = items[index]
            composer.startReplaceGroup(1135652036)
            val distanceM = viewModel.distanceTo(visit)
            // seq is null when routeSeq has no entry for this visit id.
            val seq = routeSeq[visit.id]
            composer.startReplaceGroup(-1625932375)
            val changedVm = composer.changedInstance(viewModel)
            val changedVisit = composer.changed(visit)
            var innerChanged = changedVm or changedVisit
            var rememberedValue = composer.rememberedValue()
            // Create the lambda on first composition (Composer.Empty) or when viewModel or visit
            // changed, so onClick always selects the current visit.
            if (innerChanged || rememberedValue == Composer.Empty) {
                rememberedValue = { viewModel.selectVisit(visit) }
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceGroup()
            VisitCard(
                visit = visit,
                distanceM = distanceM,
                sequence = seq,
                onClick = rememberedValue as () -> Unit,
                composer = composer,
                changed = 0,
            )
            // Closes the outer replace group; the inner one was closed before VisitCard, so groups
            // end in reverse order of opening.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
