package com.aldazo.sales.ui.profile

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.instore.PresignViewModel
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.orange
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import kotlinx.coroutines.launch

/** Daftar dokumen user; tap membuka file lewat presigned URL. */
@Composable
fun DocumentsScreen(onBack: () -> Unit, model: DocumentsViewModel = hiltViewModel()) {
    val documents by model.documents.collectAsState()
    val isLoading by model.isLoading.collectAsState()
    val error by model.error.collectAsState()
    val presign: PresignViewModel = hiltViewModel()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    Scaffold(topBar = { OrionTopBar("Dokumen", onBack) }, containerColor = bgLight) { padding ->
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            when {
                isLoading && documents.isEmpty() -> CircularProgressIndicator(color = bluePrimary)
                error != null && documents.isEmpty() -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(error ?: "", color = textMuted)
                    TextButton(onClick = { model.load() }) { Text("Coba lagi") }
                }
                documents.isEmpty() -> Text("Belum ada dokumen", color = textMuted)
                else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(documents, key = { it.id }) { doc ->
                        Row(
                            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(cardWhite)
                                .clickable {
                                    scope.launch {
                                        val url = if (doc.filePath.startsWith("http")) doc.filePath
                                        else runCatching { presign.resolve(doc.filePath) }.getOrNull()
                                        if (url.isNullOrBlank() || runCatching {
                                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                        }.isFailure) Toast.makeText(context, "Dokumen tidak dapat dibuka", Toast.LENGTH_SHORT).show()
                                    }
                                }.padding(14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(Icons.Default.Description, null, tint = orange)
                            Spacer(Modifier.width(12.dp))
                            Column(Modifier.weight(1f)) {
                                Text(doc.title, color = textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
                                Text(
                                    "${doc.type} • ${doc.createdAt.substringBefore('T')} • ${doc.uploaderName}",
                                    color = textMuted, style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
