package com.aldazo.sales.ui.instore

/**
 * Ignores its argument and always returns null; INSTANCE is one shared instance.
 */
class SpgSalesNullKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = SpgSalesNullKey()
    }
}
