/*
 * Keeps one JSON-encoded draft per visit id in private shared preferences. Save, load and clear
 * all use that id as the key, and each ignores blank ids.
 */
package com.aldazo.sales.data.local

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PosmDraftStore @Inject constructor(
    @ApplicationContext context: Context
) {
    private val prefs = context.getSharedPreferences("orion_posm_drafts", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun save(visitId: String, draft: PosmDraft) {
        if (visitId.isBlank()) return
        // apply() writes to disk in the background, but the in-memory preferences update at once,
        // so a load that follows sees the new draft.
        prefs.edit().putString(visitId, gson.toJson(draft)).apply()
    }

    fun load(visitId: String): PosmDraft? {
        if (visitId.isBlank()) return null
        val json = prefs.getString(visitId, null) ?: return null
        // JSON that is corrupt or does not match the class gives null instead of throwing.
        return runCatching { gson.fromJson(json, PosmDraft::class.java) }.getOrNull()
    }

    fun clear(visitId: String) {
        if (visitId.isBlank()) return
        prefs.edit().remove(visitId).apply()
    }
}
