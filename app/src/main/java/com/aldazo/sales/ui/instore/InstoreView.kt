/*
 * Enumerates the in-store screens the UI can switch between; only Detail carries data, the sale to
 * show.
 */
package com.aldazo.sales.ui.instore

import com.aldazo.sales.data.model.InstoreSaleResponse

sealed interface InstoreView {
    object History : InstoreView
    object Form : InstoreView
    object Rekap : InstoreView
    object HargaProduk : InstoreView
    object StokAwal : InstoreView
    data class Detail(val sale: InstoreSaleResponse) : InstoreView
}
