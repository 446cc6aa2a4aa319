/*
 * Two settings screens, theme and language, share one private ChoiceScreen. ChoiceScreen draws a
 * card of radio rows from (value, label) pairs and reports the value that was tapped. The theme
 * screen reads and writes the mode through ThemeViewModel. The language screen reads
 * SettingsStore's language flow and writes through a coroutine, so the checked radio follows what
 * the store emits next rather than the tap itself.
 */
package com.aldazo.sales.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.local.SettingsStore
import com.aldazo.sales.data.local.ThemeStore
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.ThemeViewModel
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import kotlinx.coroutines.launch

/** Pilih tema terang / gelap / ikuti sistem; disimpan lewat ThemeStore. */
@Composable
fun ChangeThemeScreen(onBack: () -> Unit, viewModel: ThemeViewModel = hiltViewModel()) {
    // collectAsState is called without an initial value, which requires a StateFlow, so the
    // current mode is available from the first frame.
    val mode by viewModel.themeMode.collectAsState()
    ChoiceScreen(
        "Tema", onBack, mode,
        listOf(ThemeStore.MODE_LIGHT to "Terang", ThemeStore.MODE_DARK to "Gelap", ThemeStore.MODE_SYSTEM to "Ikuti sistem"),
        viewModel::setMode,
    )
}

/** Pilih bahasa aplikasi; pilihan disimpan di SettingsStore. */
@Composable
fun ChangeLanguageScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // remember keeps one store for as long as this screen stays in composition. The store is built
    // from the application context, so the activity context is not passed to it.
    val store = remember { SettingsStore(context.applicationContext) }
    // language is a plain Flow, so null means not loaded yet. Below, null falls back to "id", so
    // Bahasa Indonesia appears selected until the store emits.
    val language by store.language.collectAsState(initial = null)
    val scope = rememberCoroutineScope()
    ChoiceScreen(
        "Ubah Bahasa", onBack, language ?: "id",
        listOf("id" to "Bahasa Indonesia", "en" to "English"),
    ) { scope.launch { store.setLanguage(it) } }
}

@Composable
private fun ChoiceScreen(title: String, onBack: () -> Unit, selected: String, options: List<Pair<String, String>>, onSelect: (String) -> Unit) {
    Scaffold(topBar = { OrionTopBar(title, onBack) }, containerColor = bgLight) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).fillMaxWidth()
                .clip(RoundedCornerShape(16.dp)).background(cardWhite),
        ) {
            options.forEach { (value, label) ->
                Row(
                    Modifier.fillMaxWidth().clickable { onSelect(value) }.padding(horizontal = 12.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = selected == value, onClick = { onSelect(value) },
                        colors = RadioButtonDefaults.colors(selectedColor = bluePrimary, unselectedColor = textMuted),
                    )
                    Text(label, color = textPrimary, style = MaterialTheme.typography.bodyLarge)
                }
            }
        }
    }
}
