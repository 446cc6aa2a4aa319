package com.aldazo.sales.ui.outlet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

// Label of the submit button; switches text while the outlet is being saved.
@Composable
private fun RowScope.NewOutletSubmitLabel(
    isSubmittingState: State<Boolean>
) {
    // Reading the State here rather than in the caller confines recomposition to this label when
    // submission starts or ends.
    val isSubmitting by isSubmittingState
    Text(if (isSubmitting) "Menyimpan..." else "Daftarkan Outlet")
}
