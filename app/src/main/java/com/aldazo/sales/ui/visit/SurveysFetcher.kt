package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.SurveyResponseDto
import com.aldazo.sales.data.model.Visit

import kotlinx.coroutines.CoroutineScope

/** Loads the survey responses of a visit; null when the request fails. */
class SurveysFetcher(private val model: VisitViewModel, private val visit: Visit) {
    /**
     * Any failed request collapses to null, so callers cannot tell failure causes apart.
     */
    suspend operator fun invoke(scope: CoroutineScope): List<SurveyResponseDto>? =
        model.inStoreRepository.getSurveys(visit.id).getOrNull()
}
