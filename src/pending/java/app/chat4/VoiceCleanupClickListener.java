/*
 * Click listener that reads a VoiceMessageView constant and then calls c on qq.o_2, ignoring the
 * clicked view.
 */
package app.chat4;

import android.view.View;

import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;

public final class VoiceCleanupClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = VoiceMessageView.C;
        qq.o_2.c();
    }
}
