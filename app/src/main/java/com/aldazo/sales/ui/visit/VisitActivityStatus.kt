/*
 * Holds one visit's activity records and derives completion flags and summary text from them.
 * Single-record activities count as done when non-null, and list activities when non-empty. Every
 * flag and summary is recomputed on each read, so no call order matters.
 */
package com.aldazo.sales.ui.visit

import com.aldazo.sales.data.model.CompetitorReportResponse
import com.aldazo.sales.data.model.InstoreSaleResponse
import com.aldazo.sales.data.model.LeadResponse
import com.aldazo.sales.data.model.OrderDto
import com.aldazo.sales.data.model.PosmReportResponse
import com.aldazo.sales.data.model.PriceCheckResponse
import com.aldazo.sales.data.model.SpgSalesReportResponse
import com.aldazo.sales.data.model.SpgStockResponse
import com.aldazo.sales.data.model.StockAuditResponse
import com.aldazo.sales.data.model.SurveyResponseDto
import com.aldazo.sales.data.model.VenueActivityResponse
import com.aldazo.sales.util.formatIdr

data class VisitActivityStatus(
    val stock: StockAuditResponse? = null,
    val order: OrderDto? = null,
    val posm: PosmReportResponse? = null,
    val competitor: CompetitorReportResponse? = null,
    val leads: List<LeadResponse> = emptyList(),
    val spgSales: SpgSalesReportResponse? = null,
    val priceChecks: List<PriceCheckResponse> = emptyList(),
    val surveys: List<SurveyResponseDto> = emptyList(),
    val venue: List<VenueActivityResponse> = emptyList(),
    /** Penjualan In-Store — Done bila ≥1 entri. */
    val instoreSales: List<InstoreSaleResponse> = emptyList(),
    /**
     * Stok SPG — fase `"in"` = Stok Opening, `"closing"` = Stok Closing.
     */
    val spgStock: List<SpgStockResponse> = emptyList(),
) {
    /**
     * Opening and closing match the phase string exactly, so any other phase counts as neither.
     */
    val spgStockOpening: Boolean get() = spgStock.any { it.phase == "in" }
    val spgStockClosing: Boolean get() = spgStock.any { it.phase == "closing" }

    val stockDone get() = stock != null
    val orderDone get() = order != null
    val posmDone get() = posm != null
    val competitorDone get() = competitor != null
    val leadsDone get() = leads.isNotEmpty()
    val spgSalesDone get() = spgSales != null
    val priceCheckDone get() = priceChecks.isNotEmpty()
    val surveyDone get() = surveys.isNotEmpty()
    val venueDone get() = venue.isNotEmpty()
    val instoreSalesDone get() = instoreSales.isNotEmpty()

    /**
     * With no audit, both counts fall back to 0, giving "0 produk • 0 pcs".
     */
    fun stockSummary() = "${stock?.lines?.size ?: 0} produk • ${stock?.lines?.sumOf { it.qty } ?: 0} pcs"
    /**
     * A blank order number is shown as "Order", and no order yields "-".
     */
    fun orderSummary() = order?.let { "${it.orderNo.ifBlank { "Order" }} • ${formatIdr(it.totalAmount)}" } ?: "-"
    /**
     * Null or blank URLs are dropped, so the list holds zero to two entries.
     */
    fun orderPhotos() = listOfNotNull(order?.paymentProofUrl, order?.signatureUrl).filter { it.isNotBlank() }
    fun posmSummary() = "${posm?.items?.size ?: 0} item • ${posmPhotos().size} foto"
    /**
     * Gathers before, after, overall and per-item photos in that order and drops blanks. No report
     * gives an empty list, and posmSummary counts this result.
     */
    fun posmPhotos() = posm?.let { p -> p.beforePhotos + p.afterPhotos + listOfNotNull(p.overallPhotoUrl) + p.items.mapNotNull { it.photoUrl } }
        ?.filter { it.isNotBlank() }.orEmpty()
    /**
     * Distinct non-blank activity types are appended after a bullet. For example, two items both
     * typed "A" give "2 aktivitas • A". With no types, only the count shows.
     */
    fun competitorSummary() = competitor?.items.orEmpty().let { items ->
        "${items.size} aktivitas" + items.map { it.activityType }.filter { it.isNotBlank() }.distinct().joinToString(", ").let { if (it.isBlank()) "" else " • $it" }
    }
    fun competitorPhotos() = competitor?.items.orEmpty().mapNotNull { it.photoUrl?.takeIf { u -> u.isNotBlank() } }
    fun leadsSummary() = "${leads.size} leads"
    fun leadsPhotos() = leads.mapNotNull { it.photoUrl?.takeIf { u -> u.isNotBlank() } }
    /**
     * Quantities are summed across all lines, and the sampling total is shown as stored.
     */
    fun spgSalesSummary() = spgSales?.let { s -> "${s.lines.sumOf { it.qty }} pcs terjual • sampling ${s.samplingTotal}" } ?: "-"
}
