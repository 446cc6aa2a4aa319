/*
 * Renders the payment card of the in-store sales list from state holders supplied by the caller.
 * Every State value is read inside Content, so the card recomposes whenever the method, payment
 * config, presigned QR link, proof URL or upload flag changes. The selected method decides the
 * middle block: a QR image for "QR", bank details for "Transfer", and nothing extra for any other
 * method. User actions go back to the view model: choosing a method calls setPaymentMethod, and a
 * captured proof photo is passed to uploadPaymentProof. The card keeps no state of its own.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.aldazo.sales.data.model.PaymentConfigDto
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.ui.theme.textSecondary

/**
 * Satu item di daftar: kartu "Pembayaran".
 *
 * Berisi dropdown metode bayar, info QR / rekening transfer, dan
 * tombol foto bukti pembayaran.
 */
class PaymentItem(
    private val viewModel: InstoreSalesViewModel,
    private val paymentMethod: State<String>,
    private val payment: State<PaymentConfigDto>,
    private val qrPresigned: State<String?>,
    private val visit: Visit,
    private val paymentProofUrl: State<String?>,
    private val proofUploading: State<Boolean>,
) {

    /**
     * The dropdown options come from PAYMENT_METHODS. The string checks below compare against the
     * literals "QR" and "Transfer", so a method whose text differs from those shows no QR or bank
     * block.
     */
    @Composable
    fun Content(item: LazyItemScope) {
        SectionCard(Icons.Default.ReceiptLong, "Pembayaran") {
            LabeledDropdown(
                label = "Metode Pembayaran",
                options = InstoreSalesViewModel.PAYMENT_METHODS,
                value = paymentMethod.value,
                onSelect = viewModel::setPaymentMethod,
            )

            // Tampilkan QR / info rekening sesuai metode.
            if (paymentMethod.value == "QR" || paymentMethod.value == "Transfer") {
                if (paymentMethod.value == "QR") {
                    // Whether the QR block appears depends on the configured qrUrl, but the image
                    // loads from qrPresigned, a separate state. The caption can therefore appear
                    // before that link has a value.
                    if (payment.value.qrUrl.isNotBlank()) {
                        Text(
                            text = "Tunjukkan QR ini ke pembeli",
                            style = MaterialTheme.typography.bodySmall,
                            color = textSecondary,
                        )
                        AsyncImage(
                            model = qrPresigned.value,
                            contentDescription = "QR pembayaran",
                            modifier = Modifier.size(200.dp),
                        )
                    } else {
                        Text(
                            text = "QR pembayaran belum diatur (CMS → Pengaturan → Metode Pembayaran).",
                            style = MaterialTheme.typography.bodySmall,
                            color = textSecondary,
                        )
                    }
                } else {
                    val bank = payment.value
                    // The "not configured" message appears only when both the bank name and the
                    // account number are blank. If either has text, the details branch is used
                    // instead.
                    if (bank.bankName.isBlank() && bank.bankAccountNo.isBlank()) {
                        Text(
                            text = "Rekening transfer belum diatur (CMS → Pengaturan → Metode Pembayaran).",
                            style = MaterialTheme.typography.bodySmall,
                            color = textSecondary,
                        )
                    } else {
                        Text("Transfer ke:", style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Medium, color = textSecondary)
                        // Blank parts are dropped before joining, so no separator is left
                        // dangling. For example, "Bank X" with an empty number gives "Bank X", and
                        // both filled give "Bank X  •  123".
                        Text(
                            text = listOf(bank.bankName, bank.bankAccountNo)
                                .filter { it.isNotBlank() }.joinToString("  •  "),
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.SemiBold,
                            color = textPrimary,
                        )
                        // The account holder line is optional and shows only when bankAccountName
                        // has text.
                        if (bank.bankAccountName.isNotBlank()) {
                            Text("a.n. ${bank.bankAccountName}", style = MaterialTheme.typography.bodySmall, color = textSecondary)
                        }
                    }
                }
            }

            // Bukti bayar opsional.
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text("Foto Bukti Pembayaran (opsional)", style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium, color = textSecondary)
                // The captured flag comes from the proof URL being non-null, so clearing that URL
                // in the view model resets the button. A null outlet passes null for both store
                // name and store code.
                PhotoCaptureButton(
                    label = "Ambil foto bukti / struk",
                    captured = paymentProofUrl.value != null,
                    uploading = proofUploading.value,
                    folder = "instore_payment",
                    storeName = visit.outlet?.storeName,
                    storeCode = visit.outlet?.storeCode,
                    photoUrl = paymentProofUrl.value,
                    onCaptured = viewModel::uploadPaymentProof,
                )
            }
        }
    }
}
