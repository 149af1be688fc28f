/*
 * Gives static access to the live service; MusicService sets and clears it.
 */
package code.name.monkey.retromusic.helper

import code.name.monkey.retromusic.service.MusicService

object MusicPlayerRemote {
    // The running music service, or null when none is running
    @JvmStatic
    var musicService: MusicService? = null
}
