/*
 * Renders a card row for the total sampling count. A weighted text column sits on the left, and an
 * InStoreStepper on the right shows the sampling state and calls the view model's sampling
 * increment and decrement. The row is clipped to rounded corners before the background is painted,
 * so the white fill follows the corners. Padding comes after the background, so the spacing sits
 * inside the white area.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary

@Composable
fun LazyItemScope.SpgSalesSamplingItem(viewModel: SpgSalesViewModel, sampling: State<Int>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(cardWhite)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the spacer and stepper, which
        // pushes the stepper to the end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "Total Sampling",
                color = textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                "Jumlah sampel produk yang dibagikan",
                color = textMuted,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Spacer(Modifier.width(8.dp))
        // Reading sampling.value here makes this item recompose when the count changes.
        // Remembering the method references per view model hands the stepper the same callback
        // instances on each recomposition instead of new ones.
        InStoreStepper(
            sampling.value,
            remember(viewModel) { viewModel::incrementSampling },
            remember(viewModel) { viewModel::decrementSampling }
        )
    }
}
