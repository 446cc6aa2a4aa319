/*
 * Looks up the order tied to a visit through the order repository, returning null on failure.
 */
package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.OrderDto
import com.aldazo.sales.data.model.Visit

suspend fun loadOrder(viewModel: VisitViewModel, visit: Visit): OrderDto? {
    return viewModel.orderRepository.getByVisit(visit.id).getOrNull()
}
