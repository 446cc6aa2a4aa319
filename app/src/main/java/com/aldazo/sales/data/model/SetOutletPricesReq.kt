package com.aldazo.sales.data.model

/** The outlet prices to store for a visit. */
data class SetOutletPricesReq(
    val items: List<OutletPriceItemReq>
)
