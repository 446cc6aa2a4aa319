package com.aldazo.sales.ui.notifications

import android.content.Context
import android.media.MediaPlayer
import com.aldazo.sales.R

/** Plays the notification chime once. Fails silently if the device can't play it. */
fun playNotifChime(context: Context) {
    try {
        // create returns null when the sound can't be prepared; then nothing plays.
        val mp = MediaPlayer.create(context, R.raw.notif_chime) ?: return
        // Released on completion, since nothing else keeps the player.
        mp.setOnCompletionListener { it.release() }
        mp.setVolume(0.7f, 0.7f)
        mp.start()
    } catch (e: Exception) {
        // playback errors are ignored
    }
}
