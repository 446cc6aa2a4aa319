package com.aldazo.sales.ui.visit

import androidx.compose.runtime.Composer
import com.aldazo.sales.data.model.Visit

// Keeps the captured arguments so the composable can be run again with them.
class VisitDetailScreenLambda19(
    val visit: Visit,
    val status: VisitActivityStatus,
    val onStartVisit: () -> Unit,
    val onOpenInstore: () -> Unit,
    val onOpenSpgSales: () -> Unit,
    val onOpenPengenalanProduk: () -> Unit,
    val onOpenPurchaseOrder: () -> Unit,
    val onOpenRequestOrder: () -> Unit,
    val onOpenLeads: () -> Unit,
    val onOpenCompetitor: () -> Unit,
    val onOpenPosm: () -> Unit,
    val onOpenSurvey: () -> Unit,
    val `$changed`: Int,
    val `$changed1`: Int,
    val `$changed2`: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Replays the composable with the values captured at construction, so a recomposition sees the
     * same visit, status and callbacks as the call that created this object.
     */
    override fun invoke(composer: Composer, force: Int) {
        // The three changed masks are forwarded as captured, together with the composer and force
        // values received here.
        recomposeVisitActions(visit, status, onStartVisit, onOpenInstore, onOpenSpgSales, onOpenPengenalanProduk, onOpenPurchaseOrder, onOpenRequestOrder, onOpenLeads, onOpenCompetitor, onOpenPosm, onOpenSurvey, `$changed`, `$changed1`, `$changed2`, composer, force)
    }
}
