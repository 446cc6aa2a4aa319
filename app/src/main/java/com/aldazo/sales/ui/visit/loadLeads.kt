/*
 * Fetches the leads recorded for a visit by id from the in-store repository, returning null on
 * failure.
 */
package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.LeadResponse
import com.aldazo.sales.data.model.Visit

suspend fun loadLeads(viewModel: VisitViewModel, visit: Visit): List<LeadResponse>? {
    return viewModel.inStoreRepository.getLeads(visit.id).getOrNull()
}
