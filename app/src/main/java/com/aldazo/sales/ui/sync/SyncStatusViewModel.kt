/*
 * Turns the repository's stream of pending outbox entries into screen state: labelled items, a
 * failed count and the size of pending photos. Retry and discard requests go to the repository,
 * and the changed entries come back through the same observed stream.
 */
package com.aldazo.sales.ui.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.sync.OutboxRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Status sinkronisasi + isi outbox sebagai daftar item; sales bisa retry/buang per item. */
@HiltViewModel
class SyncStatusViewModel @Inject constructor(
    private val outbox: OutboxRepository,
) : ViewModel() {

    data class SyncItem(
        val id: String, val label: String, val store: String?,
        val createdAt: Long, val failed: Boolean, val onServer: Boolean,
    )
    data class SyncState(
        val total: Int = 0, val failed: Int = 0,
        val photoBytes: Long = 0, val items: List<SyncItem> = emptyList(),
    )

    /**
     * The stream is collected only while observed and is kept alive 5 seconds after the last
     * subscriber leaves. It starts from an empty SyncState.
     */
    val state: StateFlow<SyncState> = outbox.observeEntries()
        .map { entries ->
            val items = entries.map {
                // An entry counts as failed once its attempts reach MAX_ATTEMPTS. The store name
                // is looked up by targetId only for visit-scoped types, so other items have no
                // store.
                SyncItem(
                    id = it.clientUuid, label = outboxLabel(it.type),
                    store = if (isVisitScoped(it.type)) outbox.storeNameFor(it.targetId) else null,
                    createdAt = it.createdAt, failed = it.attempts >= OutboxRepository.MAX_ATTEMPTS,
                    onServer = OutboxRepository.isServerError(it.lastError),
                )
            }
            /**
             * total counts every entry, failed or pending. photoBytes is read again on each
             * emission.
             */
            SyncState(
                total = entries.size,
                failed = items.count { it.failed },
                photoBytes = outbox.pendingPhotoBytes(),
                items = items,
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SyncState())

    /**
     * Each action returns its Job so callers can wait on it. The list itself refreshes through
     * state.
     */
    fun retryAll(): Job = viewModelScope.launch { outbox.retryAll() }
    fun retry(id: String): Job = viewModelScope.launch { outbox.retry(id) }
    fun discard(id: String): Job = viewModelScope.launch { outbox.discard(id) }
}
