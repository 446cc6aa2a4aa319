/*
 * Serves products from the Room cache and refreshes that cache from the backend. observeProducts
 * maps each DAO emission of active rows into ProductDto lists. refresh fetches the full list and
 * hands it to replaceAll, so observers see new data through the same flow once the DAO emits
 * again.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.local.db.CachedProduct
import com.aldazo.sales.data.local.db.ProductDao
import com.aldazo.sales.data.model.ProductDto
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Repository untuk Product.
 *
 * Reference-data cache dengan strategi: dari Room langsung (offline-first);
 * [refresh] mengambil produk dari backend lalu `replaceAll` ke Room.
 */
@Singleton
class ProductRepository @Inject constructor(
    private val apiService: ApiService,
    private val productDao: ProductDao
) {

    /**
     * Re-emits whenever the DAO's flow emits. A null photoUrl becomes an empty string.
     */
    fun observeProducts(): Flow<List<ProductDto>> =
        productDao.observeActive().map { products ->
            products.map { product ->
                ProductDto(
                    id = product.id,
                    sku = product.sku,
                    name = product.name,
                    unit = product.unit,
                    price = product.price,
                    category = product.category,
                    photoUrl = product.photoUrl.orEmpty(),
                    isActive = product.isActive
                )
            }
        }

    /** Fetch dari backend & simpan ke Room. */
    suspend fun refresh(): Result<Unit> = runCatching {
        val response = apiService.getProducts()
        val body = response.body()
        // Throwing here lets runCatching turn any HTTP, envelope or network failure into
        // Result.failure.
        if (!response.isSuccessful || body == null || !body.success) {
            throw Exception(body?.message ?: "Gagal memuat produk")
        }
        // A null inner list reaches replaceAll as an empty list.
        productDao.replaceAll((body.data?.data ?: emptyList()).map { it.toCached() })
    }

    /**
     * A blank photoUrl is stored as null, and observeProducts turns it back into "". For example,
     * " " comes back as "".
     */
    private fun ProductDto.toCached() = CachedProduct(
        id = id,
        sku = sku,
        name = name,
        unit = unit,
        price = price,
        category = category,
        isActive = isActive,
        photoUrl = photoUrl.ifBlank { null }
    )
}
