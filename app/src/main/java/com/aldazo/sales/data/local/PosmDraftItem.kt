/*
 * One draft entry: quantity defaults to 1, and the other fields default to empty or null.
 */
package com.aldazo.sales.data.local

data class PosmDraftItem(
    val name: String = "",
    val photoUrl: String? = null,
    val qty: Int = 1,
    val condition: String = ""
)
