/*
 * Detects phone vendors whose power managers stop background work and opens a screen where the
 * user can allow the app to auto-start. openAutostart tries each known vendor activity in list
 * order and finally this app's system details page, stopping at the first one that launches.
 */
package com.aldazo.sales.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** Vendors whose battery managers kill background apps unless auto-start is allowed. */
object OemPowerSettings {
    /**
     * Matched against lowercased manufacturer or brand, e.g. manufacturer "Xiaomi" with brand
     * "Redmi" gives true.
     */
    private val AGGRESSIVE = setOf("xiaomi", "redmi", "poco", "oppo", "realme", "oneplus", "vivo", "iqoo", "huawei", "honor", "asus", "meizu", "letv")

    /**
     * Several entries share a package with different activities; each pair is tried, because a
     * missing one just fails to start.
     */
    private val AUTOSTART = listOf(
        "com.miui.securitycenter" to "com.miui.permcenter.autostart.AutoStartManagementActivity",
        "com.coloros.safecenter" to "com.coloros.safecenter.permission.startup.StartupAppListActivity",
        "com.coloros.safecenter" to "com.coloros.safecenter.startupapp.StartupAppListActivity",
        "com.oppo.safe" to "com.oppo.safe.permission.startup.StartupAppListActivity",
        "com.vivo.permissionmanager" to "com.vivo.permissionmanager.activity.BgStartUpManagerActivity",
        "com.iqoo.secure" to "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity",
        "com.huawei.systemmanager" to "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
        "com.huawei.systemmanager" to "com.huawei.systemmanager.optimize.process.ProtectActivity",
        "com.hihonor.systemmanager" to "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
        "com.oneplus.security" to "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity",
        "com.asus.mobilemanager" to "com.asus.mobilemanager.entry.FunctionActivity",
        "com.letv.android.letvsafe" to "com.letv.android.letvsafe.AutobootManageActivity",
    )

    fun isAggressiveOem(): Boolean =
        Build.MANUFACTURER.lowercase() in AGGRESSIVE || Build.BRAND.lowercase() in AGGRESSIVE

    /** Opens the vendor's auto-start screen, else this app's system settings page. */
    fun openAutostart(context: Context) {
        // The app-details intent is appended last, so it is reached only after every vendor screen
        // fails.
        val intents = AUTOSTART.map { (pkg, cls) -> Intent().setComponent(ComponentName(pkg, cls)) } +
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        for (intent in intents) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A missing or unexported component throws; runCatching turns that into a failure and
            // the loop moves on. When nothing starts, the method returns silently.
            if (runCatching { context.startActivity(intent) }.isSuccess) return
        }
    }
}
