/*
 * Request body that wraps price-check entries; the list defaults to empty.
 */
package com.aldazo.sales.data.model

data class PriceCheckReq(val items: List<PriceCheckItemReq> = emptyList())
