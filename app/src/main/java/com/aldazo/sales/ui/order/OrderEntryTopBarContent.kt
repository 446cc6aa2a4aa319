/*
 * Shows the order entry top bar. Its title depends on the editing state, and its back action calls
 * onClose.
 */
package com.aldazo.sales.ui.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.aldazo.sales.ui.components.OrionTopBar

internal class OrderEntryTopBarContent(
    private val onClose: () -> Unit,
    private val editing: State<Boolean>,
) {
  @Composable
  operator fun invoke() {
  OrionTopBar(
    title = if (editing.value) "Edit Order" else "Ambil Order",
    onBack = onClose
  )
  }
}
