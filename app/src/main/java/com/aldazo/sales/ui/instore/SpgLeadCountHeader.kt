/*
 * Shows, as a lazy list item, a caption with the number of leads held in the supplied state.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import com.aldazo.sales.data.model.LeadResponse
import com.aldazo.sales.ui.theme.textSecondary

class SpgLeadCountHeader(private val leads: State<List<LeadResponse>>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading leads.value here makes the caption recompose whenever the state holds a new
        // list; an empty list shows 0.
        Text(
            text = "Lead terkumpul (${leads.value.size})",
            style = MaterialTheme.typography.bodySmall,
            color = textSecondary,
            fontWeight = FontWeight.Medium,
        )
    }
}
