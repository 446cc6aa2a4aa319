package com.aldazo.sales.ui.chat

import androidx.compose.runtime.ProduceStateScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves an attachment path to a displayable model on the IO dispatcher.
 * Blank paths give null, http(s), file: and content: paths are used as they are,
 * existing local files become a [File], and any other path is passed to [presign].
 */
internal suspend fun ProduceStateScope<Any?>.loadPath(
    path: String?,
    presign: suspend (String) -> String?,
) {
    value = withContext(Dispatchers.IO) {
        when {
            path.isNullOrBlank() -> null
            // This prefix also matches https.
            path.startsWith("http") -> path
            path.startsWith("file:") || path.startsWith("content:") -> path
            // Runs after the URI prefix checks, so only bare paths reach the disk, and an existing
            // local file never reaches presign.
            File(path).exists() -> File(path)
            else -> presign(path)
        }
    }
}
