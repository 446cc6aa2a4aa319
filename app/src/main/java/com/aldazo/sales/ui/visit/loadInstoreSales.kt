/*
 * Fetches the in-store sales list for a visit by its id from the in-store repository, with null
 * standing in for any failure.
 */
package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.InstoreSaleResponse
import com.aldazo.sales.data.model.Visit

suspend fun loadInstoreSales(viewModel: com.aldazo.sales.ui.visit.VisitViewModel, visit: Visit): List<InstoreSaleResponse>? {
    return viewModel.inStoreRepository.getInstoreSales(visit.id).getOrNull()
}
