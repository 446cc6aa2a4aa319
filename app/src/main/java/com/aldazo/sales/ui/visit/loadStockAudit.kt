/*
 * Fetches a visit's stock audit by visit id from the in-store repository, returning null when the
 * fetch fails.
 */
package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.StockAuditResponse
import com.aldazo.sales.data.model.Visit

suspend fun loadStockAudit(viewModel: VisitViewModel, visit: Visit): StockAuditResponse? {
    return viewModel.inStoreRepository.getStockAudit(visit.id).getOrNull()
}
