/*
 * One POSM row keyed by id; qty defaults to 1, condition to POSM_CONDITIONS' first entry.
 */
package com.aldazo.sales.ui.instore

data class PosmItemState(
    val id: Long,
    val name: String = "",
    val photoUrl: String? = null,
    val photoUploading: Boolean = false,
    val qty: Int = 1,
    val condition: String = POSM_CONDITIONS.first()
)
