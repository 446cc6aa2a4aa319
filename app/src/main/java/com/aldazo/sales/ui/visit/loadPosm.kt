/*
 * Fetches a visit's Posm report by visit id from the in-store repository, returning null on
 * failure.
 */
package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.PosmReportResponse
import com.aldazo.sales.data.model.Visit

suspend fun loadPosm(viewModel: VisitViewModel, visit: Visit): PosmReportResponse? {
    return viewModel.inStoreRepository.getPosm(visit.id).getOrNull()
}
