/*
 * Hosts the whole Compose UI. It picks dark or light theme from the stored theme mode, builds the
 * navigation graph from the splash route, and layers session events, the logout confirmation and
 * update prompts around it. A notification tap arrives as an intent with a "type" extra, at launch
 * or while running. That extra is turned into a route and held in the observable tapRoute.
 * AppNavHost opens the route only once a signed-in destination is showing.
 */
package com.aldazo.sales

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.aldazo.sales.ui.access.AccessApprovalScreen
import com.aldazo.sales.ui.attendance.AttendanceHistoryScreen
import com.aldazo.sales.ui.attendance.AttendanceScreen
import com.aldazo.sales.ui.auth.ForgotPasswordScreen
import com.aldazo.sales.ui.auth.LoginViewModel
import com.aldazo.sales.ui.auth.WelcomeScreen
import com.aldazo.sales.ui.billing.BillingScreen
import com.aldazo.sales.ui.face.FaceRegistrationScreen
import com.aldazo.sales.ui.home.HomeScreen
import com.aldazo.sales.ui.idcard.IdCardScreen
import com.aldazo.sales.ui.main.MainScreen
import com.aldazo.sales.ui.navigation.*
import com.aldazo.sales.ui.nbs.NextBestStoreScreen
import com.aldazo.sales.ui.notifications.routeForNotification
import com.aldazo.sales.ui.performance.PerformanceScreen
import com.aldazo.sales.ui.theme.OrionTheme
import com.aldazo.sales.ui.theme.ThemeViewModel
import com.aldazo.sales.ui.update.AppUpdateDialog
import com.aldazo.sales.ui.update.AppUpdateViewModel
import com.aldazo.sales.ui.update.ForceUpdateScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt_MainActivity carries the injection; the annotation argument names the real framework base
 * class.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /** Route of the last tapped notification, opened once the user is signed in. */
    private var tapRoute by mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the intent has no "type" extra or when routeForNotification yields no route.
        tapRoute = routeOf(intent)
        setContent {
            val themeMode by hiltViewModel<ThemeViewModel>().themeMode.collectAsState()
            // Only "dark" and "light" force a theme; any other mode value follows the system
            // setting.
            OrionTheme(darkTheme = when (themeMode) { "dark" -> true; "light" -> false; else -> isSystemInDarkTheme() }) {
                AppNavHost()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later reads of intent see this tap rather than the launch
        // intent.
        setIntent(intent)
        // A newer tap overwrites one that is still waiting to open.
        tapRoute = routeOf(intent)
    }

    private fun routeOf(intent: Intent?) = intent?.getStringExtra("type")?.let(::routeForNotification)

    @Composable
    private fun AppNavHost() {
        val nav = rememberNavController()
        // Requested outside any destination, so these view models belong to the activity. loginVm
        // is also handed to the login destination, so both share one instance.
        val loginVm: LoginViewModel = hiltViewModel()
        val logoutVm: LogoutViewModel = hiltViewModel()
        val updateVm: AppUpdateViewModel = hiltViewModel()
        // Starts at null until the token flow emits. SplashDestination gets the State itself and
        // so reads the latest value.
        val token = loginVm.token.collectAsState(initial = null)
        // popBackStack returns a Boolean; the trailing Unit makes this a () -> Unit for the onBack
        // parameters.
        val back = { nav.popBackStack(); Unit }
        val go = { route: String -> nav.navigate(route) }

        // Keyed on Unit, so each collection starts once and lasts while AppNavHost stays composed.
        // Session expiry and logout both go to LoginNavigationCollector.
        LaunchedEffect(Unit) { loginVm.sessionExpired.collect(LoginNavigationCollector(nav)) }
        LaunchedEffect(Unit) { logoutVm.loggedOut.collect(LoginNavigationCollector(nav)) }

        // For the force-update screen this is the route pattern with its url placeholder, not the
        // filled-in route. That is why SIGNED_OUT_ROUTES holds the pattern.
        val current = nav.currentBackStackEntryAsState().value?.destination?.route
        // Reruns whenever tapRoute or the destination changes. Example: a tap during splash is
        // kept; when navigation reaches MAIN, current changes, and the route is opened.
        LaunchedEffect(tapRoute, current) {
            val route = tapRoute ?: return@LaunchedEffect
            // A null current means the graph has no destination yet, so the route stays pending.
            if (current == null || current in SIGNED_OUT_ROUTES) return@LaunchedEffect
            // Cleared before navigating, so the destination change this causes does not open the
            // route a second time.
            tapRoute = null
            nav.navigate(route)
        }

        NavHost(nav, startDestination = Routes.SPLASH) {
            composable(Routes.SPLASH) { SplashDestination(token, nav)(this, it) }
            composable(Routes.LOGIN) { LoginDestination(loginVm, nav)(this, it) }
            composable(Routes.FORGOT_PASSWORD) { ForgotPasswordScreen(onBack = back) }
            composable(Routes.WELCOME) {
                // Pops the welcome entry itself, so Back from MAIN does not return to it.
                WelcomeScreen(onContinue = { nav.navigate(Routes.MAIN) { popUpTo(Routes.WELCOME) { inclusive = true } } })
            }
            // url is an optional, nullable query argument; when absent, the screen receives an
            // empty string.
            composable(
                FORCE_UPDATE_PATTERN,
                arguments = listOf(navArgument("url") { type = NavType.StringType; nullable = true }),
            ) { ForceUpdateScreen(it.arguments?.getString("url").orEmpty()) }
            composable(Routes.MAIN) { MainScreen(onNavigate = go, onLogout = logoutVm::begin) }
            composable(Routes.HOME) { HomeScreen(onNavigate = go, onLogout = logoutVm::begin) }
            composable(Routes.VISIT) { VisitDestination(nav)(this, it) }
            composable(Routes.TASK) { TaskDestination(nav)(this, it) }
            composable(Routes.CREATE_TASK) { CreateTaskDestination(nav)(this, it) }
            composable(Routes.ATTENDANCE) { AttendanceScreen(back, go) }
            composable(Routes.ATTENDANCE_HISTORY) { AttendanceHistoryScreen(back) }
            composable(Routes.LEAVE) { LeaveDestination(nav)(this, it) }
            composable(Routes.CREATE_LEAVE) { CreateLeaveDestination(nav)(this, it) }
            composable(Routes.PERFORMANCE) { PerformanceScreen(back) }
            composable(Routes.BILLING) { BillingScreen(onBack = back) }
            composable(Routes.MORE) { MoreComposable(nav, logoutVm::begin)(this, it) }
            composable(Routes.PROFILE) { ProfileComposable(nav, logoutVm::begin)(this, it) }
            composable(Routes.SHOW_PROFILE) { ShowProfileComposable(nav)(this, it) }
            composable(Routes.ID_CARD) { IdCardScreen(onBack = back) }
            composable(Routes.NOTIFICATIONS) { NotificationsDestination(nav)(this, it) }
            composable(Routes.CHANGE_PASSWORD) { ChangePasswordComposable(nav)(this, it) }
            composable(Routes.CHANGE_LANGUAGE) { ChangeLanguageComposable(nav)(this, it) }
            composable(Routes.CHANGE_THEME) { ChangeThemeComposable(nav)(this, it) }
            composable(Routes.FACE_REGISTRATION) { FaceRegistrationScreen(back) }
            composable(Routes.DOCUMENTS) { DocumentsComposable(nav)(this, it) }
            composable(Routes.COVERAGE) { CoverageDestination(nav)(this, it) }
            composable(Routes.MAKEUP) { MakeupComposable(nav)(this, it) }
            composable(Routes.NEXT_BEST_STORE) { NextBestStoreScreen(back) }
            composable(Routes.NEW_OUTLET) { NewOutletDestination(nav)(this, it) }
            composable(Routes.ACCESS_APPROVAL) { AccessApprovalScreen(back) }
            composable(Routes.CHAT) { ChatListDestination(nav)(this, it) }
            composable(Routes.CREATE_CHAT) { CreateChatDestination(nav)(this, it) }
            composable(Routes.CHAT_ROOM) { ChatRoomDestination(nav)(this, it) }
            composable(Routes.CASE_GROUP) { CaseGroupDestination(nav)(this, it) }
        }

        // A non-null value is the count of unsent items. The dialog is drawn after NavHost, so it
        // shows over whichever destination is current.
        val pending by logoutVm.pendingConfirm.collectAsState()
        pending?.let { count ->
            AlertDialog(
                onDismissRequest = logoutVm::cancel,
                title = { Text("Data belum terkirim") },
                text = { Text("Masih ada $count data yang belum terkirim ke server. Jika logout sekarang, data tersebut akan hilang.") },
                confirmButton = { TextButton(onClick = logoutVm::confirm) { Text("Tetap Logout") } },
                dismissButton = { TextButton(onClick = logoutVm::cancel) { Text("Batal") } },
            )
        }

        val update by updateVm.state.collectAsState()
        // The dialog gets the whole update state; choosing later calls dismissOptional on the view
        // model.
        AppUpdateDialog(update, onLater = updateVm::dismissOptional)
    }

    private companion object {
        const val FORCE_UPDATE_PATTERN = "${Routes.FORCE_UPDATE}?url={url}"
        /**
         * While any of these routes is current, a tapped notification route is held rather than
         * opened.
         */
        val SIGNED_OUT_ROUTES = setOf(Routes.SPLASH, Routes.LOGIN, Routes.FORGOT_PASSWORD, Routes.WELCOME, FORCE_UPDATE_PATTERN)
    }
}
