/*
 * Renders the note field of the sales list. It reads the current note from noteState, shows it in
 * an outlined text field labelled Nota, and passes each edit to a handler built from the view
 * model. A 12 dp spacer follows the field.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ── 4. Nota SPG ────────────────────────────────────────────────────────
internal class SpgSalesNoteItem(
    private val viewModel: SpgSalesViewModel,
    private val noteState: State<String>
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Masking with 17 and matching 16 means the 1 bit is clear and the 16 bit is set; changed
        // 16 can skip while the composer is skipping, but changed 17 always recomposes.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -832198017,
                    changed,
                    -1,
                    "com.aldazo.sales.ui.instore.SpgSalesScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SpgSalesScreen.kt:199)"
                )
            }
            // The note is read inside this call, so a change to noteState recomposes this item.
            val state = noteState.value
            val state_1 = viewModel
            // The note change handler is kept across recompositions while the view model stays the same
            composer.startReplaceGroup(-1061161585)
            val invalid = composer.changedInstance(state_1)
            val value = composer.rememberedValue()
            @Suppress("UNCHECKED_CAST")
            val onNoteChange = (if (invalid || value == Composer.Empty) {
                // The handler wraps only the view model, so edits go there and nothing here keeps
                // the typed text.
                val handler = SpgSalesSetNoteAction(state_1)
                composer.updateRememberedValue(handler)
                handler
            } else {
                value
            }) as (String) -> Unit
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            (@Composable {
                // The field always shows noteState's value, so typed text appears only if it comes
                // back through that state.
                OutlinedTextField(
                    value = state,
                    onValueChange = onNoteChange,
                    label = { Text("Nota") },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(12.dp))
            } as (Composer, Int) -> Unit)(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
