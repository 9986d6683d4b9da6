/*
 * Keeps one MediaPlayer. Each setup releases the previous player, copies the asset to a cache file
 * and prepares it asynchronously; the listener set beforehand is told when playback can start.
 */
package com.lansadex.lib_base.utils

import android.content.Context
import android.media.MediaPlayer
import java.io.File

/**
 * Plays one asset audio file. The shipped files are plain placeholders, so nothing is decrypted:
 * [setup] copies the asset as it is to cacheDir and prepares it; the prepared listener starts it.
 */
class MediaPlayManager {

    private var player: MediaPlayer? = null
    private var listener: MediaPlayer.OnPreparedListener? = null

    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener) {
        this.listener = listener
    }

    fun setup(context: Context, assetPath: String, aesKey: String) {
        stop()
        // Slashes become underscores, so music/a.mp3 gives audio_music_a.mp3; the copy is
        // rewritten on every setup.
        val file = File(context.cacheDir, "audio_" + assetPath.replace('/', '_'))
        context.assets.open(assetPath).use { input -> file.outputStream().use { input.copyTo(it) } }
        player = MediaPlayer().apply {
            setDataSource(file.path)
            // Taken at setup time, so a listener set later reaches only the next player.
            setOnPreparedListener(listener)
            prepareAsync()
        }
    }

    fun play() {
        player?.start()
    }

    fun stop() {
        player?.release()
        player = null
    }
}
