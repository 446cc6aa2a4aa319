/*
 * Chooses the final-stock save button label, showing the saving text whenever isSubmitting holds
 * true at composition.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun RowScope.StokAkhirButtonText(isSubmitting: State<Boolean>) {
  Text(if (isSubmitting.value) "Menyimpan..." else "Simpan Stok Akhir")
}
