/*
 * Draws the header item at the top of the survey runner list. It starts with a 12dp spacer, then
 * the store context header for the visit's outlet labelled as a survey, then the form description
 * when it is not blank.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.aldazo.sales.data.model.SurveyFormDto
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.StoreContextHeader
import com.aldazo.sales.ui.theme.textMuted

private class SurveyRunnerHeaderItem(
    private val visit: Visit,
    private val form: SurveyFormDto,
) {
    @Composable
    fun LazyItemScope.invoke() {
        Spacer(Modifier.height(12.dp))
        StoreContextHeader(
            storeName = visit.outlet?.storeName ?: "Toko",
            storeCode = "ID Toko ${visit.outlet?.storeCode ?: "-"}",
            activityName = "Survei",
        )
        if (form.description.isNotBlank()) {
            Text(
                text = form.description,
                style = MaterialTheme.typography.bodySmall,
                color = textMuted,
            )
        }
    }
}
