package com.aldazo.sales.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.blueDark
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.onAccent
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.ui.theme.white

/** Header biru bergradien dengan tombol kembali, judul, dan aksi opsional di kanan. */
@Composable
fun OrionTopBar(title: String, onBack: () -> Unit, actions: (@Composable RowScope.() -> Unit)? = null) {
    Row(
        Modifier.fillMaxWidth().background(Brush.horizontalGradient(listOf(bluePrimary, blueDark)))
            .statusBarsPadding().padding(horizontal = 8.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CompositionLocalProvider(LocalContentColor provides white) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Kembali", tint = white) }
            Text(
                title, color = white, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f).padding(start = 4.dp),
            )
            actions?.invoke(this)
        }
    }
}

/** Kartu ringkasan biru bergradien; isi memakai teks putih. */
@Composable
fun HeroCard(modifier: Modifier = Modifier, inner: @Composable () -> Unit) {
    Column(
        modifier.clip(RoundedCornerShape(16.dp))
            .background(Brush.linearGradient(listOf(bluePrimary, blueDark))).padding(16.dp),
    ) { inner() }
}

@Composable
fun SectionHeader(title: String) {
    Text(
        title, color = textPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
    )
}

/** Kartu konteks toko di atas form aktivitas: nama, kode toko, dan label aktivitas. */
@Composable
fun StoreContextHeader(storeName: String, storeCode: String, activityName: String) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(cardWhite).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Default.Storefront, null, tint = bluePrimary, modifier = Modifier.size(28.dp))
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(storeName, color = textPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            Text(storeCode, color = textMuted, style = MaterialTheme.typography.bodySmall)
        }
        Text(
            activityName, color = onAccent, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold,
            modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(accent).padding(horizontal = 10.dp, vertical = 4.dp),
        )
    }
}
