/*
 * Adds one lazy-list entry for the payment part of order entry: a payment-method dropdown, payment
 * details from CMS config, an optional proof photo, a recipient signature pad and an order notes
 * field. Values reach it as State objects, and reading their value inside the item lambda ties
 * this entry's recomposition to them. User actions go back to the view model through function
 * objects built around it. The notes field is the exception: it writes straight into the
 * MutableState it was given.
 */
package com.aldazo.sales.ui.order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.aldazo.sales.data.model.PaymentConfigDto
import com.aldazo.sales.ui.components.SignaturePad
import com.aldazo.sales.ui.instore.LabeledDropdown
import com.aldazo.sales.ui.instore.PhotoCaptureButton
import com.aldazo.sales.ui.theme.textSecondary

/** Pembayaran, bukti, tanda tangan, dan catatan. */
internal fun LazyListScope.paymentItem(
    viewModel: OrderEntryViewModel,
    paymentMethod: State<String>,
    payment: State<PaymentConfigDto>,
    qrPresigned: State<String?>,
    paymentProofUrl: State<String?>,
    proofUploading: State<Boolean>,
    signatureUrl: State<String?>,
    signatureUploading: State<Boolean>,
    notes: MutableState<String>,
) {
    // All controls sit in a single item, so the list treats the whole payment block as one entry.
    item {
        // The picked method goes to SetPaymentMethodFunction, and the dropdown shows whatever
        // paymentMethod holds afterwards.
        LabeledDropdown("Metode pembayaran", paymentMethod.value, PAYMENT_METHODS, SetPaymentMethodFunction(viewModel), Modifier.fillMaxWidth())

        // Detail pembayaran dari konfigurasi CMS, sesuai metode yang dipilih.
        if (paymentMethod.value == "QR" || paymentMethod.value == "Transfer") {
            Spacer(Modifier.height(10.dp))
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                if (paymentMethod.value == "QR") {
                    // The configured qrUrl only decides whether a QR is set up, while the image
                    // itself is loaded from qrPresigned.
                    if (payment.value.qrUrl.isBlank()) {
                        Text("QR pembayaran belum diatur (atur di CMS → Pengaturan → Metode Pembayaran).", color = textSecondary, style = MaterialTheme.typography.bodySmall)
                    } else {
                        Text("Tunjukkan QR ini ke pembeli", color = textSecondary, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Medium)
                        Spacer(Modifier.height(6.dp))
                        AsyncImage(model = qrPresigned.value, contentDescription = "QR pembayaran", modifier = Modifier.size(200.dp))
                    }
                } else {
                    // Despite its name, noRekening is true when either bankName or bankAccountNo
                    // is filled, so the setup hint appears only when both are blank.
                    val noRekening = payment.value.bankName.isNotBlank() || payment.value.bankAccountNo.isNotBlank()
                    if (!noRekening) {
                        Text("Rekening transfer belum diatur (atur di CMS → Pengaturan → Metode Pembayaran).", color = textSecondary, style = MaterialTheme.typography.bodySmall)
                    } else {
                        Text("Transfer ke:", color = textSecondary, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Medium)
                        Spacer(Modifier.height(4.dp))
                        // Blank parts are dropped before joining, so "Bank A" with account "123"
                        // gives "Bank A  •  123", and "Bank A" alone shows no separator.
                        Text(listOf(payment.value.bankName, payment.value.bankAccountNo).filter { it.isNotBlank() }.joinToString("  •  "), style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
                        // The account-holder line appears only when a holder name is configured.
                        if (payment.value.bankAccountName.isNotBlank()) Text("a.n. ${payment.value.bankAccountName}", color = textSecondary, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }

        Spacer(Modifier.height(10.dp))
        // The button counts as captured once paymentProofUrl is non-null, and a new photo is
        // handed to UploadPaymentProofFunction.
        PhotoCaptureButton("Bukti pembayaran (opsional)", paymentProofUrl.value != null, proofUploading.value, false, "payment", photoUrl = paymentProofUrl.value, onCaptured = UploadPaymentProofFunction(viewModel))
        Spacer(Modifier.height(12.dp))
        Text("Tanda Tangan Penerima (e-POD)", color = textSecondary, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Medium)
        Spacer(Modifier.height(6.dp))
        // The pad treats the signature as present once signatureUrl is non-null. Signing goes to
        // UploadSignatureFunction and clearing goes to ClearSignatureFunction.
        SignaturePad(hasSignature = signatureUrl.value != null, uploading = signatureUploading.value, onSigned = UploadSignatureFunction(viewModel), onClear = ClearSignatureFunction(viewModel))
        Spacer(Modifier.height(10.dp))
        // Each keystroke replaces notes.value directly, without passing through the view model.
        OutlinedTextField(notes.value, { notes.value = it }, label = { Text("Catatan order") }, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(12.dp))
    }
}
