package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.User

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a user flow to the user's role name. */
class RoleNameFlow(private val source: Flow<User?>) : Flow<String> {
    /**
     * Each collect re-collects source; every user value yields one role name.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        val it = source
        val collector2 = RoleNameCollector(collector)
        it.collect(collector2)
    }
}
