/*
 * Stops the owning VoiceRecorder when MediaRecorder reports a duration or size limit or an error
 * code, and logs which case occurred.
 */
package media;

import android.media.MediaRecorder;

import app.logging.Logger;

public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    public final VoiceRecorder recorder;

    public RecorderInfoListener(VoiceRecorder voiceRecorder) {
        this.recorder = voiceRecorder;
    }

    // 800 and 801 are the max duration and max file size infos; 1 and 100 are treated as recorder errors.
    @Override // android.media.MediaRecorder.OnInfoListener
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        VoiceRecorder voiceRecorder = this.recorder;
        // These are separate ifs, but what holds a single value, so at most one branch runs per
        // callback.
        if (what == 800) {
            Logger.infoFormat("VoiceRecorder >> MEDIA_RECORDER_INFO_MAX_DURATION_REACHED");
            voiceRecorder.stopRecording();
        }
        if (what == 801) {
            Logger.infoFormat("VoiceRecorder >> MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED");
            voiceRecorder.stopRecording();
        }
        // extra is never read, and any unlisted what value does nothing.
        if (what == 1 || what == 100) {
            Logger.infoFormat("VoiceRecorder >> MEDIA_RECORDER_ERROR");
            voiceRecorder.stopRecording();
        }
    }
}
