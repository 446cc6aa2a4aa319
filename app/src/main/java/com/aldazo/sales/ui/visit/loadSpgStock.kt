/*
 * Fetches the Spg stock list for a visit by id from the in-store repository, returning null on
 * failure.
 */
package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.SpgStockResponse
import com.aldazo.sales.data.model.Visit

suspend fun loadSpgStock(viewModel: VisitViewModel, visit: Visit): List<SpgStockResponse>? {
    return viewModel.inStoreRepository.getSpgStock(visit.id).getOrNull()
}
