/*
 * Renders a full-width outlined button as a lazy list item; each click calls viewModel.addItem,
 * and the button itself keeps no state.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PosmAddItemButton(val viewModel: PosmViewModel) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        OutlinedButton(
            onClick = viewModel::addItem,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("+ Tambah POSM") }
    }
}
