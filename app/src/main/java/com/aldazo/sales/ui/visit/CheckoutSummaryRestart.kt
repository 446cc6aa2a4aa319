/*
 * Holds one checkout-summary call's visit, status, ten action callbacks and three change masks so
 * it can be rerun as a (Composer, Int) function.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.runtime.Composer
import com.aldazo.sales.data.model.Visit

// Keeps the captured arguments so the composable can be run again with them.
class CheckoutSummaryRestart(
    val visit: Visit,
    val status: VisitActivityStatus,
    val onCheckStock: () -> Unit,
    val onTakeOrder: () -> Unit,
    val onPosm: () -> Unit,
    val onKompetitor: () -> Unit,
    val onLead: () -> Unit,
    val onSpgSales: () -> Unit,
    val onPriceCheck: () -> Unit,
    val onSurvey: () -> Unit,
    val onInstoreSales: () -> Unit,
    val onVenueActivity: () -> Unit,
    val `$changed`: Int,
    val `$changed1`: Int,
    val `$changed2`: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Each rerun hands every stored value, then the composer and force, to recomposeVisitActions.
     */
    override fun invoke(composer: Composer, force: Int) {
        // The arguments must follow recomposeVisitActions' parameter order; the ten () -> Unit
        // callbacks share a type, so swapping two still compiles but fires the wrong action.
        recomposeVisitActions(visit, status, onCheckStock, onTakeOrder, onPosm, onKompetitor, onLead, onSpgSales, onPriceCheck, onSurvey, onInstoreSales, onVenueActivity, `$changed`, `$changed1`, `$changed2`, composer, force)
    }
}
