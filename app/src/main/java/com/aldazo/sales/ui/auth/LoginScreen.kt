package com.aldazo.sales.ui.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.aldazo.sales.R
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.blueDark
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.statusError
import com.aldazo.sales.ui.theme.white

@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onLoginSuccess: () -> Unit,
    onForgotPassword: () -> Unit,
) {
    var identity by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var showPassword by rememberSaveable { mutableStateOf(false) }
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    LaunchedEffect(viewModel) { viewModel.loggedIn.collect { onLoginSuccess() } }

    AuthPage("Masuk ke akun Anda") {
        AuthTextField(identity, { identity = it; viewModel.clearError() }, "Username atau Email")
        Spacer(Modifier.height(14.dp))
        AuthTextField(
            password, { password = it; viewModel.clearError() }, "Password",
            keyboardType = KeyboardType.Password,
            visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = {
                IconButton(onClick = { showPassword = !showPassword }) {
                    Icon(if (showPassword) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, "Tampilkan password", tint = white)
                }
            },
        )
        error?.let {
            Spacer(Modifier.height(12.dp))
            Text(it, color = statusError, fontSize = 13.sp)
        }
        Spacer(Modifier.height(22.dp))
        AuthButton("Masuk", isLoading, enabled = true) { viewModel.login(identity, password) }
        TextButton(onClick = onForgotPassword, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text("Lupa password?", color = accent)
        }
    }
}

/** Gradient page with the logo above [content]; shared by the sign-in screens. */
@Composable
internal fun AuthPage(subtitle: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(bluePrimary, blueDark)))
            .verticalScroll(rememberScrollState()).padding(horizontal = 28.dp, vertical = 56.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Image(
            painterResource(R.drawable.orion_logo_horizontal), contentDescription = null,
            modifier = Modifier.height(56.dp).align(Alignment.CenterHorizontally),
        )
        Spacer(Modifier.height(28.dp))
        Text(subtitle, color = white, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(20.dp))
        content()
    }
}

@Composable
internal fun AuthTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    OutlinedTextField(
        value = value, onValueChange = onValueChange, label = { Text(label) },
        singleLine = true, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = visualTransformation, trailingIcon = trailingIcon,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = white, unfocusedTextColor = white, cursorColor = accent,
            focusedBorderColor = accent, unfocusedBorderColor = white.copy(alpha = 0.4f),
            focusedLabelColor = accent, unfocusedLabelColor = white.copy(alpha = 0.7f),
        ),
    )
}

@Composable
internal fun AuthButton(text: String, isLoading: Boolean, enabled: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick, enabled = enabled && !isLoading,
        modifier = Modifier.fillMaxWidth().height(52.dp), shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = accent, contentColor = onAccent, disabledContainerColor = accent.copy(alpha = 0.5f),
        ),
    ) {
        if (isLoading) CircularProgressIndicator(Modifier.size(22.dp), color = onAccent, strokeWidth = 2.dp)
        else Text(text, fontWeight = FontWeight.Bold)
    }
}
