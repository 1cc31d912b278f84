package com.mivorio.dev678369.app874254;

/**
 * States reported by the audio service.
 */
final class AudioPlayback {
    enum PlaybackState { Preparing, Playing, Paused, Stopped }

    private AudioPlayback() {
    }
}
