/*
 * Fills a row with the completion marker: a check icon, an 8 dp gap and the bold text "Selesai".
 */
package com.aldazo.sales.ui.face

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.FaceRegistrationDoneContent() {
    // A null content description makes accessibility services skip the icon, leaving the following
    // text to carry the meaning.
    Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Selesai", fontWeight = FontWeight.Bold)
}
