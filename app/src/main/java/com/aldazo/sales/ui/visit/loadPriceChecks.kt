/*
 * Fetches a visit's price check entries by id from the in-store repository, turning any failure
 * into null.
 */
package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.PriceCheckResponse
import com.aldazo.sales.data.model.Visit

suspend fun loadPriceChecks(viewModel: VisitViewModel, visit: Visit): List<PriceCheckResponse>? {
    return viewModel.inStoreRepository.getPriceChecks(visit.id).getOrNull()
}
