package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.User

import kotlinx.coroutines.flow.FlowCollector

/** Emits the user's role name, or an empty string when there is no user or role. */
class RoleNameCollector(private val collector: FlowCollector<String>) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        val it = value
        // A null user emits "", indistinguishable downstream from an empty role name.
        val roleName = it?.roleName ?: ""
        collector.emit(roleName)
    }
}
