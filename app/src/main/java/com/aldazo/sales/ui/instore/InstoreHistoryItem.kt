/*
 * Draws one visit's header in a lazy list: a 12dp gap, then the outlet's store name in semi-bold
 * title style; Content needs a LazyItemScope receiver, so it runs only inside a lazy item.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.theme.textPrimary

@Suppress("FunctionName")
internal class InstoreHistoryItem(private val visit: Visit) {
    context(LazyItemScope)
    @Composable
    fun Content() {
        Spacer(modifier = Modifier.height(12.dp))
        // "Toko" is shown when the outlet or its store name is null.
        val storeName = visit.outlet?.storeName ?: "Toko"
        Text(
            storeName,
            color = textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
