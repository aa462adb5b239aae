/*
 * Treats any MediaPlayer error as the end of playback on the owning AudioPlayer, whatever the
 * codes.
 */
package media;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayer player;

    public PlayerErrorListener(AudioPlayer audioPlayer) {
        this.player = audioPlayer;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AudioPlayer audioPlayer = this.player;
        audioPlayer.onPlaybackEnded();
        // Returning true marks the error handled, so Android does not also call the completion
        // listener.
        return true;
    }
}
