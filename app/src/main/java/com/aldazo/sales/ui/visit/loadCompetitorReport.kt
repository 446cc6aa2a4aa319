/*
 * Fetches a visit's competitor report by visit id from the in-store repository, returning null
 * when the fetch fails.
 */
package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.CompetitorReportResponse
import com.aldazo.sales.data.model.Visit

suspend fun loadCompetitorReport(viewModel: VisitViewModel, visit: Visit): CompetitorReportResponse? {
    return viewModel.inStoreRepository.getCompetitor(visit.id).getOrNull()
}
