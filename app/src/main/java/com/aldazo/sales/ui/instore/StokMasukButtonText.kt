/*
 * Builds the initial-stock save label with the product count; for example, a count of 3 gives
 * "Simpan Stok Awal (3 produk)". While submitting, it shows the saving text instead.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun RowScope.StokMasukButtonText(count: Int, isSubmitting: State<Boolean>) {
  Text(
    if (isSubmitting.value) "Menyimpan..." else "Simpan Stok Awal ($count produk)"
  )
}
