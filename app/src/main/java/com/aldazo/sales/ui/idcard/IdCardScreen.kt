/*
 * Draws a two-sided identity card for the current user and lets the user replace the profile
 * photo. IdCardScreen collects the user, upload flag and photo error from ProfileViewModel. It
 * resolves the stored photo key to a URL through PresignViewModel, builds a QR bitmap from the
 * user's card token and loads note text from IdCardConfigViewModel, then feeds all of these to
 * IdCardFront and IdCardBack. Both faces are laid out in a fixed 392×625 design space and multiply
 * every measure by s = width / 392, so proportions hold at any width. While the screen is open,
 * the window brightness is forced to full and restored on dispose.
 */
package com.aldazo.sales.ui.idcard

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.aldazo.sales.R
import com.aldazo.sales.data.model.IdCardConfigResponse
import com.aldazo.sales.data.model.User
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.instore.PresignViewModel
import com.aldazo.sales.ui.instore.copyUriToCache
import com.aldazo.sales.ui.profile.ProfileViewModel
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.util.QrGen
import com.aldazo.sales.util.roleLabel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Palette shared by both faces: the gold pair always appears together in gradients, and the three
 * navy shades form the background planes.
 */
private val Navy = Color(0xFF0D3E62)
private val NavyDeep = Color(0xFF092D47)
private val NavyDk = Color(0xFF0E1730)
private val Gold = Color(0xFFE9CB4E)
private val GoldLt = Color(0xFFF5DE73)
private val CardWhite = Color(0xFFFFFFFF)

/**
 * Maps four weights to bundled font files, so each card text only picks a FontWeight and Compose
 * chooses the matching file.
 */
private val Oswald = FontFamily(
    Font(R.font.oswald_regular, FontWeight.Normal),
    Font(R.font.oswald_medium, FontWeight.Medium),
    Font(R.font.oswald_semibold, FontWeight.SemiBold),
    Font(R.font.oswald_bold, FontWeight.Bold),
)

/**
 * Inserted twice into the default return note, once in each language sentence, and only when no
 * configured note text exists.
 */
private const val OFFICE_ADDRESS =
    "Jl. Contoh Raya No.1, Kota Contoh 10000"

// ── Font auto-fit ──────────────────────────────────────────────────────────
// Depan: nama & instansi satu baris, font menyusut sesuai panjang teks.
private const val NAME_FRONT_BASE_SP = 38f
/**
 * The shrink rule divides 418 (= 38 × 11) by the length, so the size is continuous at the limit:
 * 11 chars give 38sp and 12 chars give 34.8sp. The 22sp floor applies from 20 chars on, because
 * 418/20 = 20.9.
 */
private const val NAME_FRONT_MIN_SP = 22f
private const val NAME_FRONT_FIT_CHARS = 11

/**
 * Same scheme with 320 = 20 × 16: 17 chars give 18.8sp, and the 11sp floor applies from 30 chars
 * on (320/30 ≈ 10.7).
 */
private const val CLIENT_FRONT_BASE_SP = 20f
private const val CLIENT_FRONT_MIN_SP = 11f
private const val CLIENT_FRONT_FIT_CHARS = 16

/**
 * Layar kartu identitas. Kartu depan & belakang digambar dengan koordinat ruang
 * 392×625 lalu di-scale seragam ke ukuran layar (skala = lebar / 392).
 *
 *  - Depan: latar navy bergradien, segitiga emas atas, nama instansi emas,
 *    foto bulat di ring putih + navy, chevron emas/putih, nama emas, jabatan
 *    putih, slot lanyard, strip aksen emas bawah.
 *  - Belakang: segitiga emas kanan-atas & kiri-bawah, logo + "SALES FORCE",
 *    JOIN DATE, QR verifikasi + label Scan & Verify, baris ID/Nama/Jabatan,
 *    catatan kartu, slot lanyard.
 */
@Composable
fun IdCardScreen(onBack: () -> Unit, model: ProfileViewModel = hiltViewModel()) {
    // Starts as null, so every card field below must cope with a missing user and shows
    // placeholders such as "-" until data arrives.
    val user by model.user.collectAsState(initial = null)
    val uploading by model.isUploadingPhoto.collectAsState()
    val photoError by model.photoError.collectAsState()
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()

    // Kecerahan layar dinaikkan penuh selama layar ini terbuka, lalu dikembalikan
    // saat ditutup. Hanya window aktivitas ini yang berubah.
    DisposableEffect(Unit) {
        // LocalContext can be a ContextWrapper rather than the Activity itself, so the chain is
        // walked. With no Activity found, window is null and every step below does nothing.
        val window = findActivity(ctx)?.window
        // Captured before the override so that onDispose can put back exactly what the window had
        // before this screen.
        val original = window?.attributes?.screenBrightness
        // The attributes object is assigned back rather than only mutated, because the window
        // applies changed layout params when they are set again.
        window?.attributes = window?.attributes?.apply {
            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        }
        onDispose {
            // original ada → kembalikan ke nilai itu; null → lepas ke setting sistem (-1f).
            window?.attributes = window?.attributes?.apply {
                screenBrightness = original ?: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
        }
    }

    // ── Foto profil ────────────────────────────────────────────────────────
    val presignVm: PresignViewModel = hiltViewModel()
    val avatarKey = user?.photo
    // Keyed on the photo key, so a new key after an upload triggers a fresh resolve. A null or
    // blank key yields null and the front falls back to the initial letter.
    val avatarUrl by produceState<String?>(null, avatarKey) {
        value = if (avatarKey.isNullOrBlank()) null else presignVm.resolve(avatarKey)
    }
    // Once set, the preview outranks the resolved URL for as long as this composition lives; only
    // the error handler below clears it.
    var localPreview by remember { mutableStateOf<Uri?>(null) }
    val displayPhoto: Any? = localPreview ?: avatarUrl

    // Runs for each new non-null error: it shows the message, drops the preview so the card falls
    // back to the server photo, and resets the error so a repeat of the same message fires again.
    LaunchedEffect(photoError) {
        photoError?.let {
            Toast.makeText(ctx, it, Toast.LENGTH_LONG).show()
            localPreview = null
            model.clearPhotoError()
        }
    }
    // A null Uri means the user cancelled the picker, and nothing changes.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri == null) return@rememberLauncherForActivityResult
        // The picked content is copied into a cache file first; the preview and the upload start
        // only when that copy succeeds, and a failed copy only shows a toast.
        val f = copyUriToCache(ctx, uri, "idcard_avatar")
        if (f != null) {
            localPreview = uri
            model.updatePhoto(f)
        } else {
            Toast.makeText(ctx, "Gagal membaca foto terpilih", Toast.LENGTH_LONG).show()
        }
    }
    // Restricts the system picker to images.
    val openPicker = {
        picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    // QR di-generate dari token kartu user; token kosong → tanpa QR (fallback teks).
    val qrBitmap: Bitmap? = remember(user?.idCardToken) {
        // Remembered per token, so the QR bitmap is rebuilt only when the token changes. A null or
        // blank token gives null, and the back face shows a text box instead.
        user?.idCardToken?.takeIf { it.isNotBlank() }?.let { tok ->
            QrGen.encode("https://acmeconnect.example/verify/$tok", 640)
        }
    }

    // Teks catatan kartu dari Konfigurasi — boleh kosong (noteId/noteEn null/
    // blank = teks default pengembalian kartu di belakang kartu).
    val cfgVm: IdCardConfigViewModel = hiltViewModel()
    // Has no keys, so it fetches once per entry into composition. Until the fetch returns, cfg is
    // null and the back shows the default return note.
    val cfg by produceState<IdCardConfigResponse?>(null) { value = cfgVm.fetch() }

    Scaffold(
        topBar = { OrionTopBar("Kartu Identitas", onBack) },
        containerColor = BgLight,
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Caps the card width at 380dp, so s stays at or below about 0.97 and both faces share
            // the same width.
            Column(
                Modifier.widthIn(max = 380.dp).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                IdCardFront(user, displayPhoto, uploading, Modifier.fillMaxWidth())
                Spacer(Modifier.height(20.dp))
                IdCardBack(user, qrBitmap, cfg?.noteId, cfg?.noteEn, Modifier.fillMaxWidth())
            }
            Spacer(Modifier.height(24.dp))
            // Disabled while an upload runs, so a second pick cannot start another upload in
            // parallel.
            OutlinedButton(
                onClick = openPicker,
                enabled = !uploading,
                modifier = Modifier.widthIn(max = 380.dp).fillMaxWidth(),
            ) {
                Text(if (uploading) "Mengunggah foto..." else "Ganti foto")
            }
            Spacer(Modifier.height(12.dp))
            Text(
                "Tunjukkan QR ini untuk verifikasi identitas resmi Orion.",
                style = MaterialTheme.typography.bodySmall, color = TextMuted, textAlign = TextAlign.Center,
            )
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════
//  Ukuran dp & sp = px (ruang 392×625) × skala (lebar / 392).
// ══════════════════════════════════════════════════════════════════════════

/** Kartu DEPAN (koordinat 392×625, di-scale seragam). */
@Composable
private fun IdCardFront(user: User?, photo: Any?, uploading: Boolean, modifier: Modifier = Modifier) {
    // 0.6272 is 392/625, so the height follows the width and the box keeps the design proportions.
    BoxWithConstraints(
        modifier
            .aspectRatio(0.6272f)
            .clip(RoundedCornerShape(20.dp))
            .background(NavyDeep),
    ) {
        // Example: a 360dp-wide box gives s ≈ 0.918, so the 216-unit photo ring becomes about
        // 198dp. d() applies this conversion to any design measure.
        val s = maxWidth.value / 392f
        fun d(px: Float): Dp = (px * s).dp

        // ── Latar: 4 bidang bergradien (koordinat relatif ukuran kartu).
        Canvas(Modifier.fillMaxSize()) {
            // The draw scope works in pixels, so the background shapes use fractions of the real
            // size instead of s, and they scale on their own.
            val w = size.width
            val h = size.height
            // bidang navy diagonal bawah
            val p = Path().apply {
                // Slants from 46% height at the left edge up to 20% at the right edge and fills
                // everything below.
                moveTo(0f, 0.46f * h); lineTo(w, 0.20f * h); lineTo(w, h); lineTo(0f, h); close()
            }
            drawPath(p, Brush.linearGradient(listOf(Navy, NavyDeep), Offset(0.2f * w, 0f), Offset(0.8f * w, h)))
            // bidang navy gelap paling bawah
            val p2 = Path().apply {
                moveTo(0f, 0.74f * h); lineTo(w, 0.56f * h); lineTo(w, h); lineTo(0f, h); close()
            }
            // Drawn after the first plane at 85% alpha, so it darkens the lower area while the
            // lighter plane still shows through.
            drawPath(p2, Brush.linearGradient(listOf(NavyDeep, NavyDk), Offset(0.2f * w, 0.55f * h), Offset(0.8f * w, h)), alpha = 0.85f)
            // segitiga emas kiri-atas
            val a = Path().apply {
                // The two top triangles mirror each other, each taking 30% of the width and 26% of
                // the height from its corner; each gradient runs from the corner inward.
                moveTo(0f, 0f); lineTo(0.30f * w, 0f); lineTo(0f, 0.26f * h); close()
            }
            drawPath(a, Brush.linearGradient(listOf(GoldLt, Gold), Offset(0f, 0f), Offset(0.30f * w, 0.26f * h)))
            // segitiga emas kanan-atas
            val r = Path().apply {
                moveTo(0.70f * w, 0f); lineTo(w, 0f); lineTo(w, 0.26f * h); close()
            }
            drawPath(r, Brush.linearGradient(listOf(GoldLt, Gold), Offset(w, 0f), Offset(0.70f * w, 0.26f * h)))
        }

        // ── Slot lanyard
        LanyardSlot(s, Modifier.align(Alignment.TopCenter).offset(y = d(20f)))

        // ── Nama instansi (tenant) emas, satu baris, top 76
        val tenantFull = user?.tenantName.orEmpty().trim().ifBlank { "ACME" }.uppercase()
        // The tenant name is uppercased before it is measured, so the length counts the text as
        // shown. Example: a 20-char name gets 320/20 = 16sp × s, and letter spacing tightens to
        // 0.10em because it is longer than 16 chars.
        Text(
            tenantFull,
            Modifier.align(Alignment.TopCenter).offset(y = d(76f)).fillMaxWidth().padding(horizontal = d(18f)),
            fontSize = (clientFrontSizeSp(tenantFull) * s).sp,
            fontFamily = Oswald, fontWeight = FontWeight.Bold,
            color = GoldLt,
            letterSpacing = if (tenantFull.length > CLIENT_FRONT_FIT_CHARS) 0.10.em else 0.30.em,
            textAlign = TextAlign.Center, softWrap = false, maxLines = 1,
        )

        // ── Foto bulat: ring putih 216 + lingkar navy 206, isi foto
        //    (placeholder = huruf pertama nama).
        Box(
            Modifier.align(Alignment.TopCenter).offset(y = d(154f)).size(d(216f))
                .clip(CircleShape).background(CardWhite),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                Modifier.size(d(206f)).clip(CircleShape).background(NavyDeep),
                contentAlignment = Alignment.Center,
            ) {
                // photo is either the local preview Uri or the resolved URL string, and AsyncImage
                // accepts either; Crop fills the circle without distortion.
                if (photo != null) {
                    val ctx = LocalContext.current
                    AsyncImage(
                        ImageRequest.Builder(ctx).data(photo).allowHardware(false).build(),
                        "Foto", Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                    )
                } else {
                    // With no user, the placeholder is "U". An empty name string gives an empty
                    // text here, because take(1) of "" is "".
                    Text(
                        (user?.name ?: "U").take(1).uppercase(),
                        fontSize = (92f * s).sp, fontFamily = Oswald, fontWeight = FontWeight.Bold,
                        color = GoldLt,
                    )
                }
                // Placed after the photo inside the same circle, so the translucent scrim and
                // spinner cover it during upload.
                if (uploading) {
                    Box(
                        Modifier.fillMaxSize().background(NavyDeep.copy(alpha = 0.45f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            Modifier.size(d(30f)), color = CardWhite, strokeWidth = 2.dp,
                        )
                    }
                }
            }
        }

        // ── Chevron emas + putih di kanan, top 210
        run {
            Canvas(
                Modifier.align(Alignment.TopEnd)
                    .offset(x = -(16f * s).dp, y = d(210f))
                    .size((72f * s).dp, (120f * s).dp),
            ) {
                // skala gambar canvas ke viewBox 72×120 path
                val vw = size.width / 72f
                val vh = size.height / 120f
                val stroke = (14f * vw)
                val p = Path().apply {
                    moveTo(4f * vw, 8f * vh); lineTo(52f * vw, 60f * vh); lineTo(4f * vw, 112f * vh)
                }
                drawPath(p, GoldLt, style = Stroke(width = stroke, cap = StrokeCap.Round, join = StrokeJoin.Round))
                // The thin white stroke sits inside the thick gold one: both apexes are at y 60,
                // at x 52 for gold and x 64 for white.
                val p2 = Path().apply {
                    moveTo(30f * vw, 22f * vh); lineTo(64f * vw, 60f * vh); lineTo(30f * vw, 98f * vh)
                }
                drawPath(p2, CardWhite, style = Stroke(width = 5f * vw, cap = StrokeCap.Round, join = StrokeJoin.Round))
            }
        }

        // ── Nama (huruf besar) emas, top 432, satu baris
        val empName = (user?.name ?: "-").uppercase()
        Text(
            empName, Modifier.align(Alignment.TopCenter).offset(y = d(432f)).fillMaxWidth().padding(horizontal = d(16f)),
            fontSize = (nameFrontSizeSp(empName) * s).sp,
            fontFamily = Oswald, fontWeight = FontWeight.Bold, softWrap = false, maxLines = 1,
            color = Gold, letterSpacing = 0.02.em, textAlign = TextAlign.Center,
        )

        // ── Jabatan putih 16px, top-486
        val roleText = user?.jabatan?.trim()?.takeIf { it.isNotBlank() } ?: roleLabel(user?.roleName)
        Text(
            roleText.uppercase(), Modifier.align(Alignment.TopCenter).offset(y = d(486f)).fillMaxWidth().padding(horizontal = d(16f)),
            fontSize = (16f * s).sp,
            fontFamily = Oswald, fontWeight = FontWeight.Medium, color = CardWhite,
            letterSpacing = 0.34.em, textAlign = TextAlign.Center,
        )

        // Strip aksen emas bawah.
        Box(
            Modifier.align(Alignment.BottomCenter).offset(y = -(40f * s).dp)
                .size(width = (324f * s).dp, height = (7f * s).dp).clip(RoundedCornerShape((4f * s).dp))
                .background(Brush.horizontalGradient(listOf(Gold, GoldLt))),
        )
    }
}

/**
 * Kartu BELAKANG (koordinat 392×625, di-scale seragam).
 * Header: logo + SALES FORCE + JOIN DATE + QR; body: baris ID/Nama/Jabatan +
 * catatan kartu. Catatan (noteId/noteEn) kosong semua → teks default
 * pengembalian kartu dengan alamat kantor.
 */
@Composable
private fun IdCardBack(
    user: User?,
    qrBitmap: Bitmap?,
    noteId: String? = null,
    noteEn: String? = null,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier
            .aspectRatio(0.6272f)
            .clip(RoundedCornerShape(20.dp))
            .background(
                // gradien diagonal Navy → NavyDeep
                Brush.linearGradient(
                    colors = listOf(Navy, NavyDeep),
                    start = Offset.Zero,
                    end = Offset(300f, 625f),
                ),
            ),
    ) {
        val s = maxWidth.value / 392f
        fun d(px: Float): Dp = (px * s).dp

        Canvas(Modifier.fillMaxSize()) {
            val w = size.width
            val h = size.height
            // segitiga emas kanan-atas
            val bar = Path().apply {
                // Runs from 52% of the width along the top edge to 40% of the height down the
                // right edge.
                moveTo(w, 0f); lineTo(w, 0.40f * h); lineTo(0.52f * w, 0f); close()
            }
            drawPath(bar, Brush.linearGradient(listOf(GoldLt, Gold), Offset(0.52f * w, 0f), Offset(w, 0.40f * h)))
            // segitiga emas kiri-bawah
            val cor = Path().apply {
                moveTo(0f, 0.90f * h); lineTo(0.16f * w, h); lineTo(0f, h); close()
            }
            drawPath(cor, Brush.linearGradient(listOf(Gold, GoldLt), Offset(0f, 0.90f * h), Offset(0.16f * w, h)))
            // sisip navy samar kiri-bawah
            val sis = Path().apply {
                moveTo(0f, 0.95f * h); lineTo(0.08f * w, h); lineTo(0f, h); close()
            }
            drawPath(sis, NavyDeep, alpha = 0.4f)
        }

        // ── Slot lanyard
        LanyardSlot(s, Modifier.align(Alignment.TopCenter).offset(y = d(20f)))

        // ── Header kiri: logo 54, "SALES FORCE" 13px putih 72%, domain 11.5px emas
        Column(Modifier.align(Alignment.TopStart).offset(x = d(34f), y = d(64f)), horizontalAlignment = Alignment.Start) {
            Image(
                painterResource(R.drawable.origin_logo), "ACME",
                Modifier.height(54f.dpF(s)),
            )
            Spacer(Modifier.height(6f.dpF(s)))
            Text(
                "SALES FORCE", fontSize = (13f * s).sp, fontFamily = Oswald, fontWeight = FontWeight.Medium,
                color = CardWhite.copy(alpha = 0.72f), letterSpacing = 0.36.em,
            )
            Spacer(Modifier.height(7f.dpF(s)))
            Text(
                "acmeconnect.example", fontSize = (11.5f * s).sp, fontFamily = Oswald, fontWeight = FontWeight.Medium,
                color = GoldLt, letterSpacing = 0.06.em,
            )
        }

        // ── JOIN / DATE: label 15px (JOIN putih, DATE emas), nilai 15px putih
        val fieldPx = 15f * s
        Column(Modifier.align(Alignment.TopStart).offset(x = d(34f), y = d(176f)), horizontalAlignment = Alignment.Start) {
            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(color = CardWhite)) { append("JOIN") }
                    withStyle(SpanStyle(color = Gold)) { append(" DATE") }
                },
                fontSize = fieldPx.sp, fontFamily = Oswald, fontWeight = FontWeight.Bold, letterSpacing = 0.06.em,
            )
            Spacer(Modifier.height(3f.dpF(s)))
            Text(
                formatJoinDate(user?.createdAt), color = CardWhite,
                fontSize = fieldPx.sp, fontFamily = Oswald, fontWeight = FontWeight.Normal, letterSpacing = 0.03.em,
            )
        }

        // ── QR verifikasi: kotak 130px, padding 9, bg putih 10r, teks "Scan & Verify" 11px ber-spasi
        Column(
            Modifier.align(Alignment.TopEnd).offset(x = -d(30f), y = d(236f)).width(d(146f)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 130-unit box with 9 units of padding leaves a 112-unit square for the QR. It is
            // centered in a 146-unit column so the caption below can be wider than the box.
            Box(
                Modifier.size(d(130f)).clip(RoundedCornerShape(d(10f))).background(CardWhite)
                    .padding(d(9f)),
                contentAlignment = Alignment.Center,
            ) {
                if (qrBitmap != null) {
                    Image(
                        bitmap = qrBitmap.asImageBitmap(), contentDescription = "QR verifikasi",
                        modifier = Modifier.fillMaxSize(),
                    )
                } else {
                    Text(
                        "QR tidak tersedia",
                        color = NavyDeep, fontSize = (9f * s).sp, textAlign = TextAlign.Center,
                    )
                }
            }
            Spacer(Modifier.height(6f.dpF(s)))
            Text(
                "Scan & Verify", color = CardWhite, fontSize = (11f * s).sp, fontFamily = Oswald,
                fontWeight = FontWeight.SemiBold, letterSpacing = 0.14.em,
            )
        }

        // ── Body fields: label 88px, titik dua ber-padding 8, baris padding 5 + garis bawah putih .12
        val role = user?.jabatan?.trim()?.takeIf { it.isNotBlank() } ?: roleLabel(user?.roleName)
        // Anchored to the bottom-left corner and lifted 104 units, so the rows keep their place
        // above the note whatever the card height.
        Column(
            Modifier.align(Alignment.BottomStart).offset(x = d(34f), y = -(104f * s).dp)
                .width(d(328f)),
            horizontalAlignment = Alignment.Start,
        ) {
            // Blank values become "-", so every row always shows something after the colon.
            BackFieldRow("ID / User", user?.username?.takeIf { it.isNotBlank() } ?: "-", s)
            BackFieldRow("Nama", user?.name?.takeIf { it.isNotBlank() } ?: "-", s)
            BackFieldRow("Jabatan", role, s)
        }

        // ── Catatan kartu, rata tengah: teks Konfigurasi (id normal putih .5,
        //    en italic putih .4). Kosong semua → teks default pengembalian kartu.
        val id = noteId?.takeIf { it.isNotBlank() }
        val en = noteEn?.takeIf { it.isNotBlank() }
        val note = if (id == null && en == null) {
            buildAnnotatedString {
                withStyle(SpanStyle(color = CardWhite.copy(alpha = 0.5f))) {
                    append("Jika Anda menemukan kartu ini, mohon kembalikan ke kantor ")
                }
                withStyle(SpanStyle(color = GoldLt, fontWeight = FontWeight.SemiBold)) { append("Acme") }
                withStyle(SpanStyle(color = CardWhite.copy(alpha = 0.5f))) {
                    append(" terdekat, hubungi pemiliknya, atau kirim ke alamat: ")
                }
                withStyle(SpanStyle(color = GoldLt, fontWeight = FontWeight.SemiBold)) { append(OFFICE_ADDRESS) }
                withStyle(SpanStyle(color = CardWhite.copy(alpha = 0.5f))) { append(".\n") }
                withStyle(SpanStyle(color = CardWhite.copy(alpha = 0.4f), fontStyle = FontStyle.Italic)) {
                    append("If found, please return this card to the nearest Acme office, contact its owner, or mail to: $OFFICE_ADDRESS.")
                }
            }
        } else {
            buildAnnotatedString {
                if (id != null) {
                    withStyle(SpanStyle(color = CardWhite.copy(alpha = 0.5f))) { append(id) }
                }
                if (id != null && en != null) append("\n")
                if (en != null) {
                    withStyle(SpanStyle(color = CardWhite.copy(alpha = 0.4f), fontStyle = FontStyle.Italic)) { append(en) }
                }
            }
        }
        // Anchored to the bottom 18 units up; the 336-unit width leaves about 28 units on the
        // right side of the 392-unit card.
        Text(
            note, Modifier.align(Alignment.BottomStart).offset(x = d(30f), y = -d(18f)).width(d(336f)),
            fontSize = (8f * s).sp, textAlign = TextAlign.Center, lineHeight = (12f * s).sp,
        )
    }
}

// ── Komponen bantu backside ────────────────────────────────────────────────

/** Slot lanyard atas: lebar 74, tinggi 15, radius 8, putih .92. */
@Composable
private fun LanyardSlot(s: Float, modifier: Modifier = Modifier) {
    // Takes the scale directly because it is outside any card scope where d() exists; both faces
    // place it 20 units from the top.
    Box(
        modifier.size(width = (74f * s).dp, height = (15f * s).dp)
            .clip(RoundedCornerShape((8f * s).dp))
            .background(CardWhite.copy(alpha = 0.92f)),
    )
}

@Composable
private fun BackFieldRow(label: String, value: String, s: Float) {
    Column(horizontalAlignment = Alignment.Start) {
        Row(
            Modifier.fillMaxWidth().padding(vertical = (5f * s).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                label.uppercase(), Modifier.width((88f * s).dp),
                fontSize = (13f * s).sp, fontFamily = Oswald, fontWeight = FontWeight.SemiBold,
                color = CardWhite, letterSpacing = 0.08.em,
            )
            Text(":", Modifier.padding(horizontal = (8f * s).dp), color = GoldLt, fontSize = (13f * s).sp, fontFamily = Oswald)
            Text(
                value, fontSize = (13f * s).sp, fontFamily = Oswald, fontWeight = FontWeight.Normal,
                color = CardWhite.copy(alpha = 0.9f), letterSpacing = 0.02.em,
            )
        }
        Box(Modifier.fillMaxWidth().height(1.dp).background(CardWhite.copy(alpha = 0.12f)))
    }
}

/**
 * Follows baseContext links until an Activity turns up. The loop ends as soon as a context is not
 * a wrapper, and null is returned then.
 */
private fun findActivity(context: Context): Activity? {
    var ctx = context
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

private fun Float.dpF(scale: Float): Dp = (this * scale).dp

/** ISO created_at → dd-MM-yyyy (bagian waktu/timezone dibuang sebelum parse). */
private fun formatJoinDate(raw: String?): String {
    if (raw.isNullOrBlank()) return "-"
    // Keeps only the text before the first 'T', then before the first space, so both ISO and
    // space-separated timestamps are reduced to their date part.
    val clean = raw.substringBefore('T').substringBefore(' ')
    return try {
        // A string that does not parse as yyyy-MM-dd throws, and the catch returns the cleaned
        // text unchanged; an input that cleans to empty gives "-".
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fmt.parse(clean)?.let { SimpleDateFormat("dd-MM-yyyy", Locale.US).format(it) } ?: clean.ifBlank { "-" }
    } catch (_: Exception) {
        clean.ifBlank { "-" }
    }
}

/**
 * Ukuran font nama (depan): sampai [NAME_FRONT_FIT_CHARS] karakter pakai ukuran
 * dasar, lebih panjang menyusut (418 / panjang), minimal [NAME_FRONT_MIN_SP].
 */
private fun nameFrontSizeSp(name: String): Float {
    // Trims before counting, so spaces around the name do not shrink the font; the caller has
    // already uppercased the name, which does not change its length.
    val len = name.trim().length
    if (len <= NAME_FRONT_FIT_CHARS) return NAME_FRONT_BASE_SP
    return (418f / len).coerceAtLeast(NAME_FRONT_MIN_SP)
}

/**
 * Ukuran font nama instansi (depan): sampai [CLIENT_FRONT_FIT_CHARS] karakter pakai
 * ukuran dasar, lebih panjang menyusut (320 / panjang), minimal [CLIENT_FRONT_MIN_SP].
 */
private fun clientFrontSizeSp(name: String): Float {
    // Example: a 25-char tenant gives 320/25 = 12.8sp, which is above the 11sp floor, so it is
    // used as is.
    val len = name.trim().length
    if (len <= CLIENT_FRONT_FIT_CHARS) return CLIENT_FRONT_BASE_SP
    return (320f / len).coerceAtLeast(CLIENT_FRONT_MIN_SP)
}
