package com.aldazo.sales.data

import androidx.test.core.app.ApplicationProvider
import com.aldazo.sales.OrionApp

/** The app's own singleton behind provider field [field] of the Hilt component OrionApp built (no copies). */
inline fun <reified T> singleton(field: String): T {
    val component = ApplicationProvider.getApplicationContext<OrionApp>().generatedComponent()
    val provider = component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component)
    return (provider as javax.inject.Provider<*>).get() as T
}
