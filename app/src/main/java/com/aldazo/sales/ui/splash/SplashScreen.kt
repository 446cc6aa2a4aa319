/*
 * Shows an animated splash: a gold orb with three circling dots fades, grows and rises into place
 * over a blue gradient, followed by a wordmark, a tagline and a credit at the foot. A background
 * coroutine creates and starts a short chime, and a lock plus a disposed flag ensure that a player
 * created after the screen leaves is released rather than started. One LaunchedEffect runs the
 * entrance animations in order, holds the screen, then suspends on the view model's update
 * decision and calls one of the two navigation callbacks. OrbitMark draws the orb from the angle
 * that the infinite transition feeds it.
 */
package com.aldazo.sales.ui.splash

import android.media.MediaPlayer
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.R
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.blueDark
import com.aldazo.sales.ui.theme.bluePrimary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.sin

/** Plays a short logo reveal, waits for the update check, then either hands the
 *  download URL to the forced-update flow (when an update is required) or
 *  continues to the normal flow. */
@Composable
fun SplashScreen(
    onProceed: () -> Unit,
    onForceUpdate: (downloadUrl: String) -> Unit,
    model: SplashViewModel = hiltViewModel(),
) {
    // The start values define the entrance: the logo is invisible, at 80% scale and 26 dp below
    // its final position, and the glow and tagline start hidden.
    val logoAlpha = remember { Animatable(0f) }
    val logoScale = remember { Animatable(0.80f) }
    val logoRise = remember { Animatable(26f) }
    val glow = remember { Animatable(0f) }
    val taglineAlpha = remember { Animatable(0f) }

    // One full turn every 1700 ms at constant speed; because 360° and 0° draw the same, restarting
    // gives a seamless loop.
    val orbit = rememberInfiniteTransition(label = "orbit")
    val orbitAngle by orbit.animateFloat(
        0f, 360f, infiniteRepeatable(tween(1700, easing = LinearEasing), RepeatMode.Restart), label = "orbitAngle",
    )

    val context = LocalContext.current
    val musicScope = rememberCoroutineScope()

    // Play the splash chime off the main thread; stop and release it when the screen leaves.
    DisposableEffect(Unit) {
        // player and disposed are shared between the IO coroutine and onDispose, and both are read
        // and written only while holding lock.
        var player: MediaPlayer? = null
        val lock = Any()
        var disposed = false
        // MediaPlayer.create prepares the clip synchronously, so it runs on Dispatchers.IO; an
        // exception or null result just leaves the splash silent.
        val playJob = musicScope.launch(Dispatchers.IO) {
            val mp = try {
                MediaPlayer.create(context, R.raw.splash_chime)?.apply {
                    setVolume(0.9f, 0.9f)
                }
            } catch (_: Exception) { null }
            // Checking disposed under the same lock covers the case where onDispose runs after
            // create returns but before start: that late player is released instead of playing
            // with no owner.
            synchronized(lock) { if (mp != null && isActive && !disposed) { player = mp; mp.start() } else mp?.release() }
        }
        onDispose {
            // Cancelling alone cannot interrupt a create call already in progress, so the disposed
            // flag set below handles that case.
            playJob.cancel()
            val p = synchronized(lock) { disposed = true; player.also { player = null } }
            // Stop and release run on a separate thread so leaving the screen does not block the
            // main thread, and release still runs if stop throws.
            p?.let { Thread { try { if (it.isPlaying) it.stop() } catch (_: Exception) {}; it.release() }.start() }
        }
    }

    // Keyed on Unit, so the sequence runs once per entry into composition. The four launched
    // animations run in parallel; after 430 ms the tagline fade suspends for its full 600 ms, then
    // the 3800 ms hold follows, so the decision is awaited no sooner than about 4830 ms after
    // start.
    LaunchedEffect(Unit) {
        // Logo fades in, grows and rises into place while the glow fades in.
        launch { logoAlpha.animateTo(1f, tween(650, easing = FastOutSlowInEasing)) }
        launch { logoScale.animateTo(1f, tween(950, easing = FastOutSlowInEasing)) }
        launch { logoRise.animateTo(0f, tween(950, easing = FastOutSlowInEasing)) }
        launch { glow.animateTo(1f, tween(1200, easing = LinearEasing)) }
        delay(430)
        taglineAlpha.animateTo(1f, tween(600, easing = FastOutSlowInEasing))
        // Hold the splash, then wait for the update check's decision.
        delay(3_800)
        val decision = model.awaitDecision()
        // Every decision other than Required continues to the normal flow.
        if (decision is SplashViewModel.UpdateCheck.Required) onForceUpdate(decision.downloadUrl) else onProceed()
    }

    Box(
        Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(bluePrimary, blueDark))),
        contentAlignment = Alignment.Center,
    ) {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Box(contentAlignment = Alignment.Center) {
                // A soft accent halo, 260 dp across, sits behind the mark and fades in with the
                // glow animation.
                Box(
                    Modifier
                        .size(260.dp)
                        .graphicsLayer { alpha = glow.value }
                        .background(Brush.radialGradient(listOf(accent.copy(alpha = 0.22f), Color.Transparent)), CircleShape),
                )
                OrbitMark(
                    orbitAngle,
                    Modifier.size(150.dp).graphicsLayer {
                        // Values read inside graphicsLayer update the layer without recomposing;
                        // translationY converts the dp offset to pixels, so 26 dp at density 2
                        // starts the logo 52 px lower.
                        alpha = logoAlpha.value; scaleX = logoScale.value; scaleY = logoScale.value; translationY = logoRise.value.dp.toPx()
                    },
                )
            }
            Spacer(Modifier.height(22.dp))
            // The wordmark, the tagline below it and the bottom credit all read taglineAlpha, so
            // they appear together.
            Image(
                painter = painterResource(R.drawable.orion_wordmark_text),
                contentDescription = "Northstar",
                modifier = Modifier.height(28.dp).graphicsLayer { alpha = taglineAlpha.value },
            )
            Spacer(Modifier.height(12.dp))
            Text(
                "FIELD OPERATIONS APPLICATION",
                modifier = Modifier.graphicsLayer { alpha = taglineAlpha.value },
                color = accent, fontSize = 12.sp, fontWeight = FontWeight.Medium, letterSpacing = 3.sp,
            )
        }
        // "powered by" credit at the foot of the screen
        Column(
            Modifier.align(Alignment.BottomCenter).padding(bottom = 30.dp).graphicsLayer { alpha = taglineAlpha.value },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("powered by", color = Color.White.copy(alpha = 0.55f), fontSize = 10.sp, letterSpacing = 1.5.sp)
            Spacer(Modifier.height(7.dp))
            Image(painter = painterResource(R.drawable.origin_logo), contentDescription = "KESTREL", modifier = Modifier.height(22.dp))
        }
    }
}

/**
 * Draws the mark: a gold radial-gradient orb with three white dots circling it at the given angle
 * in degrees.
 */
@Composable
private fun OrbitMark(angle: Float, modifier: Modifier = Modifier) {
    val orbitLight = Color(0xFFFDF3C4)
    val orbitGold = Color(0xFFEDCC4F)
    val orbitDeepGold = Color(0xFFE0B93C)
    Canvas(modifier) {
        // Sizes scale from the shorter side: on a 150 dp canvas the ring radius is 45 dp and the
        // orb radius 37.5 dp.
        val r = size.minDimension
        val cx = size.width / 2f; val cy = size.height / 2f
        val orbit = r * 0.30f
        val core = r * 0.25f
        // The gradient centre is shifted up and left by 0.35 of the orb radius, so the lightest
        // colour sits there as a highlight.
        drawCircle(brush = Brush.radialGradient(listOf(orbitLight, orbitGold, orbitDeepGold), center = Offset(cx - core * 0.35f, cy - core * 0.35f), radius = core * 1.25f), radius = core, center = Offset(cx, cy))
        // three shrinking white dots on the ring, each trailing the previous by 15°
        val dot = floatArrayOf(r * 0.046f, r * 0.037f, r * 0.028f)
        // On a 150 dp canvas the dot radii come to 6.9, 5.55 and 4.2 dp.
        for (i in 0 until 3) {
            // Converts degrees to radians; because the y axis points down, growing angles move
            // clockwise, so at angle 0 the lead dot is straight right of centre and at 90 it is
            // straight below.
            val a = (angle - i * 15f) * Math.PI / 180.0
            drawCircle(Color.White, dot[i], Offset(cx + orbit * cos(a).toFloat(), cy + orbit * sin(a).toFloat()))
        }
    }
}
