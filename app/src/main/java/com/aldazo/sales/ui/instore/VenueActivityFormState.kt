/*
 * Immutable form snapshot; defaults give an empty grid, blank note and uploading false.
 */
package com.aldazo.sales.ui.instore

data class VenueActivityFormState(
    val photos: List<VenuePhoto> = emptyList(),
    val note: String = "",
    val uploading: Boolean = false
)
