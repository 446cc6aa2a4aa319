package com.aldazo.sales.ui.auth

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.white

@Composable
fun WelcomeScreen(
    onContinue: () -> Unit,
    model: WelcomeViewModel = hiltViewModel(),
) {
    val user by model.user.collectAsState(initial = null)
    AuthPage("Selamat datang") {
        Text(user?.name.orEmpty(), color = white, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        listOfNotNull(user?.roleName?.takeIf { it.isNotBlank() }, user?.tenantName).forEach {
            Text(it, color = accent, fontSize = 14.sp)
        }
        Spacer(Modifier.height(28.dp))
        AuthButton("Mulai", isLoading = false, enabled = true, onClick = onContinue)
    }
}
