package com.aldazo.sales.ui.auth

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.statusError
import com.aldazo.sales.ui.theme.white

@Composable
fun ForgotPasswordScreen(
    onBack: () -> Unit,
    model: ForgotPasswordViewModel = hiltViewModel(),
) {
    var identity by rememberSaveable { mutableStateOf("") }
    val isLoading by model.isLoading.collectAsState()
    val error by model.error.collectAsState()
    val sent by model.sent.collectAsState()

    AuthPage("Lupa Password") {
        if (sent) {
            Text("Permintaan reset password sudah dikirim. Silakan hubungi admin atau cek email Anda.", color = white, fontSize = 14.sp)
        } else {
            Text("Masukkan username atau email akun Anda.", color = white.copy(alpha = 0.8f), fontSize = 14.sp)
            Spacer(Modifier.height(16.dp))
            AuthTextField(identity, { identity = it }, "Username atau Email")
            error?.let {
                Spacer(Modifier.height(12.dp))
                Text(it, color = statusError, fontSize = 13.sp)
            }
            Spacer(Modifier.height(22.dp))
            AuthButton("Kirim", isLoading, enabled = identity.isNotBlank()) { model.submit(identity) }
        }
        TextButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text("Kembali ke halaman masuk", color = accent)
        }
    }
}
