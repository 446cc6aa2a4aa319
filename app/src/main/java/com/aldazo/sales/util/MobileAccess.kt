package com.aldazo.sales.util

/**
 * Matrix `mobile_access`: role di set ini WAJIB ada di allowList fitur matriks;
 * role lain selalu lolos. Fitur tanpa entri di matriks → lolos.
 */
val MOBILE_MATRIX_ROLES = setOf(
    "sales_motoris", "sales_to", "md", "merchandiser_reguler",
    "spg_spb_regular", "spg_spb_event", "team_leader",
)

/**
 * "md" with no entry for the feature gives true. An entry that does not list "md" gives false.
 * "sales" is not in the set, so it always gives true.
 */
fun mobileRoleAllowed(mobileAccess: Map<String, List<String>>, matrixFeature: String, role: String): Boolean =
    if (role !in MOBILE_MATRIX_ROLES) true
    else mobileAccess[matrixFeature]?.contains(role) ?: true
