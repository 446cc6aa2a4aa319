/*
 * Describes a venue activity as the server returns it, tying the visit, outlet and salesperson
 * identifiers to the note and photos. Every field has a default, so JSON keys that are missing
 * keep those values.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class VenueActivityResponse(
    val id: String = "",
    @SerializedName("visit_id") val visitId: String = "",
    @SerializedName("outlet_id") val outletId: String = "",
    @SerializedName("outlet_name") val outletName: String = "",
    @SerializedName("store_code") val storeCode: String = "",
    @SerializedName("sales_id") val salesId: String = "",
    @SerializedName("sales_name") val salesName: String = "",
    val note: String? = null,
    @SerializedName("photo_count") val photoCount: Int = 0,
    val photos: List<VenueActivityPhotoResp> = emptyList(),
    @SerializedName("client_uuid") val clientUuid: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
