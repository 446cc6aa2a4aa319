package com.aldazo.sales.ui.tracking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.local.TokenManager
import com.aldazo.sales.data.repository.AttendanceRepository
import com.aldazo.sales.util.Roles
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Exposes [shouldTrack]: true only while the signed-in user has an open shift (checked-in, not yet
 * checked-out today), is on a plan that grants the field-tracking feature (Professional/Enterprise),
 * and holds one of the [fieldRoles] that is not an office role.
 */
@HiltViewModel
class TrackingViewModel @Inject constructor(
    attendanceRepository: AttendanceRepository,
    tokenManager: TokenManager
) : ViewModel() {

    private val fieldRoles = setOf(
        "sales_motoris",
        "sales_to",
        "spg_spb_regular",
        "spg_spb_event",
        "md",
        "team_leader"
    )

    private val proPlans = setOf("professional", "enterprise")

    /**
     * Recomputes whenever attendance, user or plan emits. It starts as false and stops collecting
     * five seconds after the last subscriber leaves.
     */
    val shouldTrack: StateFlow<Boolean> = combine(
        attendanceRepository.observeTodayAttendance(),
        tokenManager.user,
        tokenManager.tenantPlan
    ) { events, user, plan ->
        val checkedIn = events.any { it.type == "check_in" } &&
            events.none { it.type == "check_out" }
        val roleName = user?.roleName
        // A null or unlisted plan counts as no field-tracking feature.
        val proFeature = plan in proPlans
        // A null user gives a null role, which is not in fieldRoles. Because of the short circuit,
        // isOffice is only asked about a listed role.
        val isFieldRole = roleName in fieldRoles && !Roles.isOffice(roleName)
        checkedIn && proFeature && isFieldRole
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
}
