/*
 * Draws one row of the survey picker list for the form at a given index. The row shows the form's
 * title, its description if there is one, and a done marker, and tapping the row selects the form.
 * The class holds the form list, the set of done form ids and the select callback. Its
 * LazyItemScope.invoke extension reads all three for each index.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.aldazo.sales.data.model.SurveyFormDto
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.statusSuccess
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary

private class SurveyPickerItemContent(
    private val items: List<SurveyFormDto>,
    private val doneFormIds: Set<String>,
    private val onSelect: (SurveyFormDto) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or the lookup throws.
        val form = items[index]
        // A form is done when its id string is in doneFormIds.
        val done = form.id in doneFormIds
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(cardWhite)
                .clickable { onSelect(form) }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column the width left over after the done marker, so the
            // marker sits at the right end.
            Column(Modifier.weight(1f)) {
                Text(
                    text = form.title,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    color = textPrimary,
                )
                // Descriptions that are empty or only whitespace are skipped, so no blank text
                // line is drawn.
                if (form.description.isNotBlank()) {
                    Text(
                        text = form.description,
                        style = MaterialTheme.typography.bodySmall,
                        color = textMuted,
                    )
                }
            }
            // Marks forms that were already filled in during this visit
            if (done) {
                Text(
                    text = "✓ Terisi",
                    style = MaterialTheme.typography.bodySmall,
                    color = statusSuccess,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
