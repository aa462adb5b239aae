/*
 * Forwards MediaPlayer completion to the owning AudioPlayer, so normal completion and errors share
 * the same end-of-playback handling.
 */
package media;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;

    public PlayerCompletionListener(AudioPlayer audioPlayer) {
        this.player = audioPlayer;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayer audioPlayer = this.player;
        audioPlayer.onPlaybackEnded();
    }
}
