/*
 * Renders the profile and account screen: a card with the signed-in user's avatar, name and role
 * label, followed by menu rows that each hand off to a navigation callback supplied by the caller.
 * The user comes from ProfileViewModel's flow and starts as null, so the card shows placeholders
 * until a value arrives. A separate PresignViewModel turns the stored photo reference into a
 * string the avatar can display. Beyond its scroll position the screen keeps no state, and every
 * action leaves through the callbacks.
 */
package com.aldazo.sales.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.components.Avatar
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.instore.PresignViewModel
import com.aldazo.sales.ui.more.MoreItem
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.orange
import com.aldazo.sales.ui.theme.statusError
import com.aldazo.sales.ui.theme.teal
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.util.roleLabel

/** Profil & Akun: ringkasan user lalu menu akun. */
@Composable
fun ProfileScreen(
    onBack: () -> Unit,
    onProfileNav: () -> Unit,
    onChangePassword: () -> Unit,
    onChangeLanguage: () -> Unit,
    onDocuments: () -> Unit,
    onBeginLogout: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // collectAsState needs an initial value here because user is a plain Flow rather than a
    // StateFlow. Null means no user has arrived yet, so the first frame renders the placeholders
    // below.
    val user by viewModel.user.collectAsState(initial = null)
    // This view model is resolved here instead of being taken as a parameter, so callers cannot
    // supply their own. hiltViewModel takes it from the nearest ViewModelStoreOwner.
    val presignVm: PresignViewModel = hiltViewModel()
    Scaffold(topBar = { OrionTopBar("Profil & Akun", onBack) }, containerColor = bgLight) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(cardWhite).padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The presign lambda passes a photo reference through presignVm.resolve and turns
                // a null result into an empty string. With no user, the photo is null and the name
                // is an empty string.
                Avatar(user?.photo, user?.name.orEmpty(), 56.dp, presign = { presignVm.resolve(it).orEmpty() })
                Spacer(Modifier.width(14.dp))
                Column {
                    // A missing user or a null name shows a dash.
                    Text(user?.name ?: "-", color = textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                    // Receives null while the user has not loaded.
                    Text(roleLabel(user?.roleName), color = textMuted, style = MaterialTheme.typography.bodySmall)
                }
            }
            Spacer(Modifier.height(12.dp))
            MoreItem("Lihat Profil", Icons.Default.Person, teal, onProfileNav)
            MoreItem("Ubah Password", Icons.Default.Lock, bluePrimary, onChangePassword)
            MoreItem("Ubah Bahasa", Icons.Default.Language, teal, onChangeLanguage)
            MoreItem("Dokumen", Icons.Default.Description, orange, onDocuments)
            Spacer(Modifier.height(8.dp))
            // Logout only calls onBeginLogout, and the screen itself does not sign anyone out. The
            // 8dp spacer above sets it apart from the account rows.
            MoreItem("Logout", Icons.Default.Logout, statusError, onBeginLogout)
        }
    }
}
