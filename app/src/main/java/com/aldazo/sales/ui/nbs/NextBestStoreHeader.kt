/*
 * Supplies fixed intro text as a lazy-list item lambda, so a list can pass it straight to item {
 * }. The text uses the secondary colour at 13sp, with 4dp of padding below.
 */
package com.aldazo.sales.ui.nbs

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.aldazo.sales.ui.theme.textSecondary

/**
 * Kept in an object so the lambda is created once and shared by every caller.
 */
object NextBestStoreHeader {
    // Header item shown above the recommendation list.
    internal val content: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Toko yang paling perlu diprioritaskan hari ini, di luar jadwal PJP tetap.",
            modifier = Modifier.padding(bottom = 4.dp),
            color = textSecondary,
            fontSize = 13.sp,
        )
    }
}
