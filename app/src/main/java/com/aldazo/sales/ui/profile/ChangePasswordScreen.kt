/*
 * Renders a change-password form with three masked fields whose text lives only in local Compose
 * state, while loading, error and success come from the view model's flows. Typing in any field
 * clears the model's error. The save button passes all three values to changePassword and is
 * enabled only when the current and new values are non-blank, new equals confirm, and no request
 * is running. When success turns true, a snackbar is shown; once it is dismissed or times out,
 * onBack leaves the screen.
 */
package com.aldazo.sales.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.borderLight
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.statusError
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary

@Composable
fun ChangePasswordScreen(
    onBack: () -> Unit,
    model: ChangePasswordViewModel = hiltViewModel()
) {
    // The typed text is kept with remember, so it survives recomposition but is lost on a
    // configuration change or when the screen leaves composition.
    var currentPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // Each field has its own visibility flag. All three start false, so every field opens masked.
    var showCurrent by remember { mutableStateOf(false) }
    var showNew by remember { mutableStateOf(false) }
    var showConfirm by remember { mutableStateOf(false) }

    // collectAsState subscribes to each flow, and every new emission triggers a recomposition that
    // refreshes the spinner, the error text or the success effect.
    val isLoading by model.isLoading.collectAsState()
    val error by model.error.collectAsState()
    val success by model.success.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // The effect is keyed on success, so it restarts whenever that value changes. Only a true
    // value does anything. showSnackbar suspends until the message is dismissed or times out, so
    // onBack runs only after the confirmation has been shown.
    LaunchedEffect(success) {
        if (success) {
            snackbarHostState.showSnackbar("Password berhasil diubah")
            onBack()
        }
    }

    // The colour set is built once per composition and passed to all three fields so they share
    // the same focused and unfocused styling.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = textPrimary,
        unfocusedTextColor = textPrimary,
        cursorColor = bluePrimary,
        focusedBorderColor = bluePrimary,
        unfocusedBorderColor = borderLight,
        focusedLabelColor = bluePrimary,
        unfocusedLabelColor = textMuted
    )

    Scaffold(
        topBar = { OrionTopBar(title = "Change Password", onBack = onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = bgLight
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This shape is reused by the three text fields. The button creates its own shape with
            // the same 12dp radius.
            val shape = RoundedCornerShape(12.dp)

            // Every keystroke also calls clearError, so a stale error message disappears as soon
            // as the user edits any field, not only this one.
            OutlinedTextField(
                value = currentPassword,
                onValueChange = { currentPassword = it; model.clearError() },
                label = { Text("Password Lama") },
                trailingIcon = {
                    IconButton(onClick = { showCurrent = !showCurrent }) {
                        // The icon shows the state a tap will switch to. While the text is visible
                        // it shows VisibilityOff, and while the text is masked it shows
                        // Visibility.
                        Icon(
                            if (showCurrent) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = "Toggle visibility",
                            tint = textMuted
                        )
                    }
                },
                visualTransformation = if (showCurrent) VisualTransformation.None else PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                shape = shape,
                colors = fieldColors
            )

            Spacer(Modifier.height(16.dp))

            OutlinedTextField(
                value = newPassword,
                onValueChange = { newPassword = it; model.clearError() },
                label = { Text("Password Baru") },
                trailingIcon = {
                    IconButton(onClick = { showNew = !showNew }) {
                        Icon(
                            if (showNew) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = "Toggle visibility",
                            tint = textMuted
                        )
                    }
                },
                visualTransformation = if (showNew) VisualTransformation.None else PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                shape = shape,
                colors = fieldColors
            )

            Spacer(Modifier.height(16.dp))

            // The confirmation field is never checked for blankness on its own. Because it must
            // equal a non-blank new password before saving is allowed, a blank confirmation still
            // keeps the button disabled.
            OutlinedTextField(
                value = confirmPassword,
                onValueChange = { confirmPassword = it; model.clearError() },
                label = { Text("Konfirmasi Password Baru") },
                trailingIcon = {
                    IconButton(onClick = { showConfirm = !showConfirm }) {
                        Icon(
                            if (showConfirm) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = "Toggle visibility",
                            tint = textMuted
                        )
                    }
                },
                visualTransformation = if (showConfirm) VisualTransformation.None else PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                shape = shape,
                colors = fieldColors
            )

            // When error is null, neither the spacer nor the text is composed. The spacer sits
            // inside let so that no empty gap appears when there is no error.
            error?.let {
                Spacer(Modifier.height(16.dp))
                Text(it, color = statusError, style = MaterialTheme.typography.bodySmall)
            }

            Spacer(Modifier.height(24.dp))

            // Worked example: with current "a", new "abc" and confirm "abd", the button is
            // disabled; changing confirm to "abc" enables it. isNotBlank treats "   " as empty,
            // and the !isLoading term blocks repeat taps while a request runs.
            Button(
                onClick = { model.changePassword(currentPassword, newPassword, confirmPassword) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = currentPassword.isNotBlank() && newPassword.isNotBlank() && newPassword == confirmPassword && !isLoading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = accent,
                    contentColor = onAccent,
                    disabledContainerColor = accent.copy(alpha = 0.5f)
                )
            ) {
                // While loading, the spinner replaces the Save label. The button is disabled at
                // the same time, so the spinner uses onAccent to stay visible on the
                // half-transparent disabled background.
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = onAccent, strokeWidth = 2.dp)
                } else {
                    Text("Save", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
