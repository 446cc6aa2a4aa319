package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.VenueActivityResponse
import com.aldazo.sales.data.model.Visit

import kotlinx.coroutines.CoroutineScope

/** Loads the venue activities of a visit; null when the request fails. */
class VenueActivitiesFetcher(private val model: VisitViewModel, private val visit: Visit) {
    /**
     * Any failed request becomes null; an empty list still means a successful load.
     */
    suspend operator fun invoke(scope: CoroutineScope): List<VenueActivityResponse>? =
        model.inStoreRepository.getVenueActivities(visit.id).getOrNull()
}
