/*
 * Shows a full-width text button, inside a lazy list item, that asks the view model to load older
 * messages.
 */
package com.aldazo.sales.ui.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.aldazo.sales.R
import com.aldazo.sales.ui.theme.Teal

@Composable
internal fun LazyItemScope.LoadOlderItem(viewModel: ChatRoomViewModel) {
    // Keying remember on viewModel keeps one lambda instance across recompositions, and creates a
    // new one only when the view model changes.
    val onClick: () -> Unit = remember(viewModel) { { viewModel.loadOlder() } }
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.chat_load_older), color = Teal)
    }
}
