/*
 * Shows one case group conversation: an optional case-reference chip, an optional description
 * card, a scrolling participant list and membership buttons. CaseGroupScreen collects the view
 * model's detail and busy flows and shows a spinner until detail is non-null. Members see
 * open-chat and leave buttons, and others see a join button. The join and leave calls report
 * success through a callback that decides whether to navigate. The private helpers each draw one
 * piece of an already loaded detail.
 */
package com.aldazo.sales.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.ChatConversationDetailDto
import com.aldazo.sales.data.model.ChatParticipantDto
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.teal
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.ui.theme.textSecondary

@Composable
fun CaseGroupScreen(
    onBack: () -> Unit,
    onOpenChat: (String) -> Unit,
    model: CaseGroupViewModel = hiltViewModel()
) {
    // A null detail means nothing is loaded yet, so the whole body falls back to the progress
    // indicator.
    val detail by model.detail.collectAsState()
    // While busy is true, the join and leave buttons are disabled; the open-chat button ignores
    // it.
    val busy by model.busy.collectAsState()

    Scaffold(
        topBar = { OrionTopBar(detail?.title ?: "Case Group", onBack = onBack) },
        containerColor = bgLight
    ) { pad ->
        Column(modifier = Modifier.padding(pad).fillMaxSize().padding(16.dp)) {
            // The let block ends in an if/else that yields Unit, never null, so the elvis spinner
            // runs only when detail itself is null.
            detail?.let { d ->
                if (!d.caseRef.isNullOrBlank()) {
                    // The empty onClick leaves the chip as display only.
                    AssistChip(onClick = {}, label = { CaseRefLabel(d) })
                    Spacer(Modifier.height(8.dp))
                }
                // This blank check is what the non-null assertion in DescriptionContent depends
                // on.
                if (!d.description.isNullOrBlank()) {
                    Surface(
                        shape = RoundedCornerShape(12.dp),
                        color = cardWhite,
                        modifier = Modifier.fillMaxWidth()
                    ) { DescriptionContent(d) }
                    Spacer(Modifier.height(16.dp))
                }

                Text("Partisipan (${d.participants.size})", color = textPrimary, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(8.dp))
                // The weight gives the list only the height left after the other children, which
                // keeps the buttons below it on screen.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // Compose lazy lists require unique keys, so two participants with the same
                    // userId would throw at runtime.
                    items(d.participants, key = { it.userId }) { p -> ParticipantItem(p) }
                }

                Spacer(Modifier.height(12.dp))
                if (d.isMember) {
                    Button(
                        onClick = { onOpenChat(d.id) },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = teal)
                    ) { Text("Buka Chat", fontWeight = FontWeight.SemiBold) }
                    Spacer(Modifier.height(8.dp))
                    // The screen closes only when leave reports success; on failure it stays open
                    // with the same detail.
                    OutlinedButton(
                        onClick = { model.leave { ok -> if (ok) onBack() } },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busy
                    ) { Text("Keluar dari Grup") }
                } else {
                    // On a successful join, the user goes straight to the chat with this
                    // conversation's id.
                    Button(
                        onClick = { model.join { ok -> if (ok) onOpenChat(d.id) } },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busy,
                        colors = ButtonDefaults.buttonColors(containerColor = bluePrimary)
                    ) { Text("Join Grup") }
                }
            } ?: CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    }
}

@Composable
private fun DescriptionContent(d: ChatConversationDetailDto) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text("Deskripsi", style = MaterialTheme.typography.labelSmall, color = textSecondary)
        Spacer(Modifier.height(2.dp))
        // This assumes the caller already checked for a blank description; a null description here
        // throws.
        Text(d.description!!, color = textPrimary)
    }
}

/** Label chip case-ref. */
@Composable
private fun CaseRefLabel(d: ChatConversationDetailDto) {
    Text(
        text = d.caseRef.orEmpty(),
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
private fun ParticipantItem(p: ChatParticipantDto) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(36.dp).clip(CircleShape).background(bluePrimary),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = (p.name?.firstOrNull() ?: p.userId.firstOrNull() ?: '?').uppercase(),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium
            )
        }
        Spacer(Modifier.width(8.dp))
        // Only a null name falls back to userId; an empty name shows an empty label.
        Text(p.name ?: p.userId, color = textPrimary, modifier = Modifier.weight(1f))
        // Underscores in the role become spaces, so "case_owner" is shown as "case owner".
        Text(
            p.role.replace('_', ' '),
            style = MaterialTheme.typography.labelSmall,
            color = textSecondary
        )
    }
}
