/*
 * Fetches a visit's Spg sales report by id from the in-store repository, returning null on
 * failure.
 */
package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.SpgSalesReportResponse
import com.aldazo.sales.data.model.Visit

suspend fun loadSpg(viewModel: VisitViewModel, visit: Visit): SpgSalesReportResponse? {
    return viewModel.inStoreRepository.getSpgSales(visit.id).getOrNull()
}
