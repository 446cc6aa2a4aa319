package com.aldazo.sales.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.aldazo.sales.data.local.TokenManager
import com.aldazo.sales.data.repository.AttendanceRepository
import com.aldazo.sales.util.Roles

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Restarts [LocationTrackingService] after a device reboot when the user is
 * checked in today (and not yet checked out), the tenant is on a pro plan and
 * the user has a field role that is not an office role.
 *
 * Uses goAsync() to keep the receiver alive for the async reads.
 */
class BootReceiver : BroadcastReceiver() {

    /** Roles eligible for live tracking. */
    private val fieldRoles = setOf("sales_motoris", "sales_to", "spg_spb_regular", "spg_spb_event", "md", "team_leader")
    /**
     * Matched exactly; a null or any other plan string makes the user ineligible.
     */
    private val proPlans = setOf("professional", "enterprise")

    @dagger.hilt.EntryPoint
    @dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
    interface Deps {
        fun attendanceRepository(): AttendanceRepository
        fun tokenManager(): TokenManager
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other broadcast is ignored. QUICKBOOT_POWERON covers devices that send it in place
        // of BOOT_COMPLETED.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED &&
            intent.action != "android.intent.action.QUICKBOOT_POWERON"
        ) return

        val appContext = context.applicationContext
        val deps = EntryPointAccessors.fromApplication(appContext, Deps::class.java)
        val attendanceRepository = deps.attendanceRepository()
        val tokenManager = deps.tokenManager()

        // goAsync() keeps the receiver alive while the async work runs
        val pendingResult = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                // True only if today's logs have a check_in and no check_out. An empty list or a
                // read error counts as not checked in.
                val checkedIn  = runCatching { attendanceRepository.observeTodayAttendance().first().let { logs -> logs.any { it.type == "check_in" } && logs.none { it.type == "check_out" } } }.getOrElse { false }

                val isEligible = runCatching {
                    val plan     = tokenManager.tenantPlan.first()
                    val roleName = tokenManager.user.first()?.roleName
                    // A null roleName is not in fieldRoles, so it gives false before isOffice
                    // matters.
                    plan in proPlans && roleName in fieldRoles && !Roles.isOffice(roleName)
                }.getOrElse { false }

                if (checkedIn && isEligible) {
                    // A failed start is swallowed so the finally block still runs.
                    runCatching { LocationTrackingService.start(context) }
                }
            } finally {
                // Must run on every path; otherwise the broadcast stays pending until the system
                // times it out.
                pendingResult.finish()
            }
        }
    }
}
