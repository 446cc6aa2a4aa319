/*
 * Hosts the signed-in app shell: it picks a layout from the user's role and, for tracking roles,
 * runs a chain of permission and power dialogs before showing a three-tab bottom bar. Role and
 * attendance state come from the home view model, server chimes and badge refreshes from the
 * notifications view model, and the tracking decision from the tracking view model. The dialogs
 * are ordered by Compose state: background location first, then battery optimisation, then
 * autostart. Each later dialog waits until the earlier flag is false before it checks. Resume
 * events feed a counter that reruns the battery checks after the user returns from system
 * settings.
 */
package com.aldazo.sales.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.BatteryAlert
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.aldazo.sales.service.LocationTrackingService
import com.aldazo.sales.ui.home.HomeScreen
import com.aldazo.sales.ui.home.HomeViewModel
import com.aldazo.sales.ui.notifications.NotificationsViewModel
import com.aldazo.sales.ui.push.PushViewModel
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BrandPrimary
import com.aldazo.sales.ui.theme.BrandPrimaryLight
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.WhiteSurface
import com.aldazo.sales.ui.sync.SyncStatusBar
import com.aldazo.sales.ui.tracking.TrackingViewModel
import com.aldazo.sales.util.OemPowerSettings
import kotlinx.coroutines.launch

/**
 * Both callbacks are passed unchanged to whichever screen is shown, so navigation and logout are
 * handled by the caller.
 */
@Composable
fun MainScreen(
    onNavigate: (String) -> Unit,
    onLogout: () -> Unit,
) {
    val homeVm: HomeViewModel = hiltViewModel()
    // The initial value is null, so the role is unknown on the first frames; every role check
    // below must tolerate a null role name.
    val user by homeVm.user.collectAsState(initial = null)
    val notifVm: NotificationsViewModel = hiltViewModel()
    val ctx = LocalContext.current

    // Play a chime for each server notification while the app is open.
    LaunchedEffect(Unit) {
        // collect never completes on its own, so this coroutine lives as long as MainScreen stays
        // composed; getRingtone may yield null, and the safe call then skips playback.
        notifVm.chime.collect {
            RingtoneManager.getRingtone(
                ctx, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            )?.play()
        }
    }
    // Register this device for push notifications.
    val pushVm: PushViewModel = hiltViewModel()
    // Keyed on Unit, so register runs once each time MainScreen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { pushVm.register() }
    // Refresh the bell badge whenever the app returns to the foreground.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner so the observer moves to a new owner if it changes; removing it
    // in onDispose stops resumes from reaching a view model after the screen leaves.
    DisposableEffect(lifecycleOwner) {
        val obs = LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_RESUME) notifVm.load(true)
        }
        lifecycleOwner.lifecycle.addObserver(obs)
        onDispose { lifecycleOwner.lifecycle.removeObserver(obs) }
    }

    // Request the missing permissions after login: notifications for everyone,
    // location and camera only for roles that are not more-only. Reruns when
    // the role changes.
    val permLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { /* result unused */ }
    // Keying on the role name makes this rerun once the user loads, for example going from null to
    // a real role, and again if the role changes; while the role is null it returns at once.
    LaunchedEffect(user?.roleName) {
        val roleName = user?.roleName ?: return@LaunchedEffect
        val wanted = buildList {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
            // devices never ask for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.POST_NOTIFICATIONS)
            }
            if (!com.aldazo.sales.util.Roles.isMoreOnly(roleName)) {
                add(Manifest.permission.ACCESS_FINE_LOCATION)
                add(Manifest.permission.CAMERA)
            }
        }
        // Only permissions not yet granted are requested. Example: on API 33 with notifications
        // granted but location and camera denied, the launcher gets two entries; if all are
        // granted, nothing launches.
        val missing = wanted.filter {
            ContextCompat.checkSelfPermission(ctx, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) permLauncher.launch(missing.toTypedArray())
    }

    // More-only roles see just the More screen (no bottom bar).
    val roleName = user?.roleName
    // This sits after the permission effect, so more-only roles still get their notification
    // request; state remembered further down is not kept while this branch is shown.
    if (com.aldazo.sales.util.Roles.isMoreOnly(roleName)) {
        WithSyncBar { com.aldazo.sales.ui.more.MoreScreen(onNavigate, onLogout, showBack = false) }
        return
    }
    // Office Attend roles see only Home, without bottom tabs.
    if (com.aldazo.sales.util.Roles.isOfficeAttend(roleName)) {
        WithSyncBar { HomeScreen(onNavigate = onNavigate, onLogout = onLogout) }
        return
    }

    // Index into the tabs list below: 0 is Home, 1 is the gated visit tab and 2 is performance.
    var tab by remember { mutableIntStateOf(0) }
    // Back on another tab returns to Home first.
    BackHandler(enabled = tab != 0) { tab = 0 }
    // The gate is read both for the bar and for the content, so a tab locked after it was opened
    // also falls back to Home.
    val attendanceGate by homeVm.attendanceGate.collectAsState()
    // Start or stop location tracking as the tracking view model decides.
    val trackingVm: TrackingViewModel = hiltViewModel()
    val shouldTrack by trackingVm.shouldTrack.collectAsState()
    // This also runs on the first composition, so the service is told to stop when shouldTrack
    // starts out false.
    LaunchedEffect(shouldTrack) {
        if (shouldTrack) LocationTrackingService.start(ctx)
        else LocationTrackingService.stop(ctx)
    }
    // Request BACKGROUND location ONLY after fine location was granted (Android
    // rejects the combined request). Asked once, and only for tracking roles.
    var bgAsked by remember { mutableStateOf(false) }
    var showBgRationale by remember { mutableStateOf(false) }
    val bgLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { /* result unused */ }
    LaunchedEffect(shouldTrack) {
        // ACCESS_BACKGROUND_LOCATION exists only from API 29 (Q); below that, fine location
        // already covers background use.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return@LaunchedEffect
        val fineOk = ContextCompat.checkSelfPermission(
            ctx, Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val bgOk = ContextCompat.checkSelfPermission(
            ctx, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        // The check runs only when shouldTrack changes, not when a permission result arrives.
        // bgAsked is remembered state, so "once" holds until MainScreen leaves composition.
        if (shouldTrack && fineOk && !bgOk && !bgAsked) showBgRationale = true
    }
    if (showBgRationale) {
        // Every exit, whether confirm, dismiss button or outside tap, sets bgAsked, so the dialog
        // cannot reopen in this composition.
        AlertDialog(
            onDismissRequest = { showBgRationale = false; bgAsked = true },
            icon = { Icon(Icons.Default.LocationOn, contentDescription = null) },
            title = { Text("Izinkan lokasi sepanjang hari") },
            text = {
                Text(
                    "Agar kunjungan toko dicatat dengan koordinat akurat meski layar mati atau app " +
                    "ditutup, izinkan lokasi “Sepanjang waktu”. Tanpa ini, posisi berhenti saat layar mati.",
                )
            },
            confirmButton = {
                Button(onClick = {
                    showBgRationale = false
                    bgAsked = true
                    bgLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }) { Text("Izinkan") }
            },
            dismissButton = { TextButton(onClick = { showBgRationale = false; bgAsked = true }) { Text("Nanti") } },
        )
    }
    // While tracking and once the background-location dialog is gone, ask to
    // exempt the app from battery optimisation. Rechecked on every resume.
    var showBattRationale by remember { mutableStateOf(false) }
    // A separate observer on the same owner bumps the resume counter.
    // Bumped on every resume so the battery checks below rerun after the user
    // returns from the system settings.
    var resumeCount by remember { mutableIntStateOf(0) }
    DisposableEffect(lifecycleOwner) {
        val resumeObserver = LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_RESUME) resumeCount += 1
        }
        lifecycleOwner.lifecycle.addObserver(resumeObserver)
        onDispose { lifecycleOwner.lifecycle.removeObserver(resumeObserver) }
    }
    // showBattRationale is a key so the battery check waits for the background dialog. Example:
    // when the background dialog closes, that flag becomes false, this reruns, and the battery
    // dialog can appear.
    LaunchedEffect(shouldTrack, showBgRationale, resumeCount) {
        if (!shouldTrack || showBgRationale) return@LaunchedEffect
        val pm = ctx.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // A missing PowerManager gives null, and null != false is true, so the app counts as
        // exempted and no dialog is shown.
        val exempted = pm?.isIgnoringBatteryOptimizations(ctx.packageName) != false
        // Writing the flag both ways also hides the dialog on the next resume once the user has
        // granted the exemption in settings.
        showBattRationale = !exempted
    }
    if (showBattRationale) {
        AlertDialog(
            onDismissRequest = { showBattRationale = false },
            icon = { Icon(Icons.Default.BatteryAlert, contentDescription = null) },
            title = { Text("Lacak posisi tanpa henti") },
            text = {
                Text(
                    "Izinkan app berjalan di background tanpa dibatasi baterai, supaya posisi kunjungan tetap tercatat " +
                    "saat HP terkunci. Driver perlu posisi akurat untuk laporan kunjungan.",
                )
            },
            confirmButton = {
                Button(onClick = {
                    showBattRationale = false
                    // Ask the system to exempt the app from battery optimisation.
                    runCatching {
                        // runCatching swallows a failed start, such as ActivityNotFoundException
                        // when no settings screen handles this intent, so the button just closes
                        // the dialog.
                        val i = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            .setData(Uri.parse("package:${ctx.packageName}"))
                        ctx.startActivity(i)
                    }
                }) { Text("Izinkan") }
            },
            dismissButton = {
                TextButton(onClick = { showBattRationale = false }) { Text("Nanti") }
            },
        )
    }
    // On aggressive OEMs, once battery optimisation no longer applies and no
    // other dialog is up, ask once to enable autostart.
    var showAutostart by remember { mutableStateOf(false) }
    var autostartShown by remember { mutableStateOf(false) }
    // showBattRationale is a key so this waits for the battery dialog to close; resumeCount reruns
    // it after a return from settings.
    LaunchedEffect(shouldTrack, showBgRationale, showBattRationale, resumeCount) {
        if (!shouldTrack) return@LaunchedEffect
        if (showBgRationale || showBattRationale) return@LaunchedEffect
        if (autostartShown || !OemPowerSettings.isAggressiveOem()) return@LaunchedEffect
        val pm = ctx.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // Unlike the battery check, a null PowerManager passes here, because only an explicit
        // false stops the prompt.
        if (pm?.isIgnoringBatteryOptimizations(ctx.packageName) == false) return@LaunchedEffect
        // The shown flag is set before the dialog opens, so later resumes or key changes cannot
        // prompt again in this composition.
        autostartShown = true
        showAutostart = true
    }
    if (showAutostart) {
        AlertDialog(
            onDismissRequest = { showAutostart = false },
            icon = { Icon(Icons.Default.PowerSettingsNew, contentDescription = null) },
            title = { Text("Aktifkan background tracking") },
            text = {
                Text(
                    "Beberapa HP mematikan app di latar belakang meski sudah izin baterai. " +
                    "Aktifkan juga Auto-start untuk aplikasi ini di pengaturan berikut.",
                )
            },
            confirmButton = {
                Button(onClick = {
                    showAutostart = false
                    OemPowerSettings.openAutostart(ctx)
                }) { Text("Buka Pengaturan") }
            },
            dismissButton = {
                TextButton(onClick = { showAutostart = false }) { Text("Nanti") }
            },
        )
    }
    val snackbarHostState = remember { SnackbarHostState() }
    // The scope is tied to this composition, so a pending snackbar is cancelled when MainScreen
    // leaves.
    val scope = rememberCoroutineScope()

    // Gated tabs: Kunjungan (tab 1) needs an active attendance.
    val tabs = listOf(
        TabItem("Beranda", Icons.Default.Home, gated = false),
        TabItem("Kunjungan", Icons.Default.Storefront, gated = true),
        TabItem("Performa", Icons.Default.BarChart, gated = false),
    )
    // showSnackbar suspends until the snackbar is gone, so it is launched rather than awaited; tab
    // is reset at once without waiting for it.
    val onLockedTabClick: () -> Unit = {
        scope.launch { snackbarHostState.showSnackbar("Absen dulu untuk membuka tab Kunjungan") }
        tab = 0
    }

    Scaffold(
        containerColor = BgLight,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        bottomBar = { Column {
            // Unsent outbox writes show here, above the tabs.
            SyncStatusBar()
            NavigationBar(containerColor = WhiteSurface) {
                // The list index doubles as the tab value, so the order of tabs must match the
                // when branches below.
                tabs.forEachIndexed { i, item ->
                    val locked = item.gated && attendanceGate.locked
                    NavigationBarItem(
                        selected = tab == i,
                        // A locked tab shows a hint and returns to Home instead of opening.
                        onClick = if (locked) onLockedTabClick else ({ tab = i }),
                        icon = { Icon(item.icon, contentDescription = item.label) },
                        label = { Text(item.label, style = MaterialTheme.typography.labelSmall) },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = BrandPrimary,
                            selectedTextColor = BrandPrimary,
                            indicatorColor = BrandPrimaryLight,
                            unselectedIconColor = TextMuted,
                            unselectedTextColor = TextMuted,
                        ),
                    )
                }
            }
        } },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Box(Modifier.padding(padding)) {
            // A gated tab falls back to Home while attendance is locked.
            val current = tabs.getOrNull(tab)
            // The tab value is kept and only the shown content falls back. Example: tab is 1 and
            // the gate locks, so Home is shown; when the gate unlocks, the visit screen returns
            // without a new click.
            val displayTab = if (current?.gated == true && attendanceGate.locked) 0 else tab
            // The else branch catches index 2 and any other value.
            when (displayTab) {
                0 -> HomeScreen(onNavigate = onNavigate, onLogout = onLogout)
                // The visit and performance screens get a callback that returns the shell to Home.
                1 -> com.aldazo.sales.ui.visit.VisitScreen({ tab = 0 })
                else -> com.aldazo.sales.ui.performance.PerformanceScreen(
                    { tab = 0 },
                )
            }
        }
    }
}

/** Root screens without the tab bar still show the sync status bar at the bottom. */
@Composable
private fun WithSyncBar(content: @Composable () -> Unit) = Column(Modifier.fillMaxSize()) {
    Box(Modifier.weight(1f)) { content() }
    SyncStatusBar()
}
