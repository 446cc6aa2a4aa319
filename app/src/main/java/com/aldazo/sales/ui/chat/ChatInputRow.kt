/*
 * Lays out the chat composer row: an image button that opens the caller's picker, a text field
 * bound to caller-owned input state, and a send button. Each edit writes the new text into that
 * state and tells the view model the user is typing. Sending hands the current text to the view
 * model and then clears the state. Whatever the picker returns is handled by whoever registered
 * the launcher, not by this row.
 */
package com.aldazo.sales.ui.chat

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldazo.sales.R
import com.aldazo.sales.ui.theme.Teal

@Composable
internal fun ChatInputRow(
    picker: ManagedActivityResultLauncher<String, Uri?>,
    viewModel: ChatRoomViewModel,
    inputState: MutableState<String>,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The launcher's String input is a MIME pattern, so the picker is asked for any image
        // subtype.
        IconButton(onClick = { picker.launch("image/*") }) {
            Icon(Icons.Filled.Image, stringResource(R.string.send_image))
        }
        // weight(1f) gives the field all width left after both buttons and the 8 dp spacer; the
        // field grows up to four lines.
        OutlinedTextField(
            value = inputState.value,
            onValueChange = { value ->
                inputState.value = value
                viewModel.onTyping()
            },
            modifier = Modifier.weight(1f),
            placeholder = { Text(stringResource(R.string.chat_input_hint)) },
            keyboardOptions = KeyboardOptions.Default,
            maxLines = 4,
        )
        Spacer(Modifier.width(8.dp))
        // The text is read before it is cleared, so typing "hi" sends "hi"; swapping the two lines
        // would send "".
        FilledIconButton(
            onClick = {
                viewModel.send(inputState.value)
                inputState.value = ""
            },
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = Teal),
        ) {
            Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null, tint = Color.White)
        }
    }
}
