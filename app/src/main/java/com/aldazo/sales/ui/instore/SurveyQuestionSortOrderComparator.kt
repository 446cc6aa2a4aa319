/*
 * Orders survey questions ascending by their sortOrder value.
 */
package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.SurveyQuestionDto

private class SurveyQuestionSortOrderComparator : Comparator<SurveyQuestionDto> {
    /**
     * compareValues places any null sortOrder before non-null ones.
     */
    override fun compare(a: SurveyQuestionDto, b: SurveyQuestionDto) = compareValues(a.sortOrder, b.sortOrder)
}
