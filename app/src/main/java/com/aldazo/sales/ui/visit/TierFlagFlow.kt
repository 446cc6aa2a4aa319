package com.aldazo.sales.ui.visit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a tier name flow to whether the tier is `professional` or `enterprise`.
 */
class TierFlagFlow(private val source: Flow<String>) : Flow<Boolean> {
    /**
     * Each collect re-collects source, emitting one flag per tier value, repeats included.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val it = source
        val collector2 = TierFlagCollector(collector)
        it.collect(collector2)
    }
}
