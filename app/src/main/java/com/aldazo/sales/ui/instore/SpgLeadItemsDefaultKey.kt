/*
 * Key function that ignores its item and always returns null.
 */
package com.aldazo.sales.ui.instore

import kotlin.jvm.internal.Lambda

object SpgLeadItemsDefaultKey : Lambda<Void?>(1), (Any?) -> Void? {

    override fun invoke(item: Any?): Void? {
        return null
    }
}
