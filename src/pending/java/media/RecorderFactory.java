/*
 * Builds a new MediaRecorder from the given context argument.
 */
package media;

import android.media.MediaRecorder;

public final class RecorderFactory {
    public static MediaRecorder create(l.c_2 context) {
        return new MediaRecorder(context);
    }
}
