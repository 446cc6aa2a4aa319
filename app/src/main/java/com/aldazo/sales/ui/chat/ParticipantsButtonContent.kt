/*
 * Draws an info icon button in a row; a click sets the shared MutableState flag to true so its
 * owner can show the participants.
 */
package com.aldazo.sales.ui.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.aldazo.sales.ui.theme.CardWhite

private class ParticipantsButtonContent(private val showParticipants: MutableState<Boolean>) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // This class never clears the flag; resetting it lies with the state's owner.
        IconButton(onClick = { showParticipants.value = true }) {
            Icon(Icons.Default.Info, "Info grup", tint = CardWhite)
        }
    }
}
