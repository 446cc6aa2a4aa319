package com.aldazo.sales.ui.visit

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true for the `professional` and `enterprise` tiers, false for any other tier.
 */
class TierFlagCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val tier = value
        // Exact, case-sensitive match: "Professional" or an empty tier emits false.
        val isTier = tier == "professional" || tier == "enterprise"
        collector.emit(isTier)
    }
}
