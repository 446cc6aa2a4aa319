package com.aldazo.sales.data.model

/** Outlets that may still get a make-up visit for a date. */
data class MakeupEligible(
    val outlets: List<MakeupEligibleOutlet> = emptyList(),
)
