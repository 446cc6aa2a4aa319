/*
 * Adapts handlePosmResult to a boolean callback by capturing the visit, coroutine scope, screen
 * states, view model and context. The caller then supplies only the result.
 */
package com.aldazo.sales.ui.instore

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.aldazo.sales.data.model.Visit
import kotlinx.coroutines.CoroutineScope

// Passes a boolean result on together with the captured screen state.
internal class PosmResultCallback(
  val visit: Visit,
  val scope: CoroutineScope,
  val photoFileState: MutableState<*>,
  val phaseState: MutableState<*>,
  val locationState: State<*>,
  val viewModel: PosmViewModel,
  val context: Context,
) : Function1<Boolean, Unit> {
  /**
   * Every call passes the same captured objects; only result differs between calls.
   */
  override fun invoke(result: Boolean) {
    handlePosmResult(visit, scope, photoFileState, phaseState, locationState, viewModel, context, result)
  }
}
