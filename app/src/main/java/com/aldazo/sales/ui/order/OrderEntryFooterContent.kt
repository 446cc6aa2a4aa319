/*
 * Draws the order entry footer, which shows the order total formatted by formatIdr above a
 * full-width submit button. Each value comes from a Compose State holder passed in, so reading
 * .value during composition makes the footer redraw when the holder changes. A click sends the
 * visit's outlet id, the visit id and the current note text to viewModel.submit. The button label
 * comes from OrderEntrySubmitLabelContent, which reads the same isSubmitting and editing holders
 * as this footer.
 */
package com.aldazo.sales.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.textSecondary
import com.aldazo.sales.util.formatIdr

internal class OrderEntryFooterContent(
    private val viewModel: OrderEntryViewModel,
    private val visit: Visit,
    private val total: State<Double>,
    private val isSubmitting: State<Boolean>,
    private val hasLines: State<Boolean>,
    private val notes: MutableState<String>,
    private val editing: State<Boolean>,
) {
  @Composable
  operator fun invoke() {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(cardWhite)
      .padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text("Total", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
      // Because total.value is read here, the amount text redraws whenever the total state holder
      // changes.
      Text(
        text = total.value.formatIdr(),
        color = bluePrimary,
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold
      )
    }
    Spacer(Modifier.height(12.dp))
    // notes.value is read when the click happens, so the text typed most recently is what gets
    // submitted. The button stays disabled while isSubmitting is true. With no lines and a note of
    // only spaces, isNotBlank is false and the button is also disabled.
    Button(
      onClick = { viewModel.submit(visit.outletId, visit.id, notes.value) },
      modifier = Modifier.fillMaxWidth(),
      // An order can be saved once it has lines or at least a note
      enabled = !isSubmitting.value && (hasLines.value || notes.value.isNotBlank()),
      colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = onAccent)
    ) {
      // The label object is invoked with the Button content's RowScope receiver, passed as this.
      OrderEntrySubmitLabelContent(isSubmitting, editing)(this)
    }
  }
  }
}
