/*
 * Renders one survey question for a lazy list: the index selects the question, its id looks up the
 * saved answer and photo path, and the card shows uploading only when that id matches
 * uploadingFor.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.aldazo.sales.data.model.SurveyQuestionDto

private class SurveyRunnerItemContent(
    private val items: List<SurveyQuestionDto>,
    private val answers: Map<String, String>,
    private val photos: Map<String, String>,
    private val uploadingFor: String?,
    private val viewModel: SurveyViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be below items.size, so the list's item count has to come from this same
        // list.
        val q = items[index]
        // A missing answer becomes empty text, while a missing photo stays null.
        val ans = answers[q.id].orEmpty()
        val photo = photos[q.id]
        QuestionCard(
            question = q,
            value = ans,
            photoPath = photo,
            uploading = uploadingFor == q.id,
            model = viewModel,
        )
    }
}
