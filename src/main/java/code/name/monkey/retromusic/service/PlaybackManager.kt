/*
 * Holds the current playback and reads its audio session.
 */
package code.name.monkey.retromusic.service

import android.media.MediaPlayer

class PlaybackManager {
    // The active playback, or null when nothing is playing
    var playback: Playback? = null
}

class Playback(val player: MediaPlayer) {
    /**
     * Read from the player on each access, with no cached value.
     */
    val audioSessionId: Int
        get() = player.audioSessionId
}
