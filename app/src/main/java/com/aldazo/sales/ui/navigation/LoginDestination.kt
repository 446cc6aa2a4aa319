/*
 * Hosts the login screen with a supplied view model, sending a successful login to the welcome
 * route and the forgot password action to its own route.
 */
package com.aldazo.sales.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldazo.sales.ui.auth.LoginScreen
import com.aldazo.sales.ui.auth.LoginViewModel

class LoginDestination(
    private val loginViewModel: LoginViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Popping up to login inclusive stops back from welcome reopening login.
        LoginScreen(viewModel = loginViewModel,
            onLoginSuccess = { navController.navigate("welcome") { popUpTo("login") { inclusive = true } } },
            onForgotPassword = { navController.navigate("forgot_password") })
    }
}
