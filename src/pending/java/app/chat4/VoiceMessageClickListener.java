/*
 * On click, passes a voice file message to qq.o_2. It takes the view's context and its y and z
 * callbacks, looks up an entry with f by the captured key, and calls g on it with the context, the
 * message, a value derived from the message by i0_2.i, and both callbacks. The lookup and call run
 * while holding the lock on the qq.o_2 class.
 */
package app.chat4;

import android.content.Context;
import android.view.View;

import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;

import app.callbacks2.i0_2;

import kotlin.jvm.internal.Intrinsics;

import message.f0_2;

public final class VoiceMessageClickListener implements View.OnClickListener {
    public final VoiceMessageView messageView;
    /**
     * Chooses which entry f returns, so two listeners with the same key reach the same entry.
     */
    public final String key;
    public final f0_2 fileMessage;

    public VoiceMessageClickListener(VoiceMessageView messageView, String str, f0_2 fileMessage) {
        this.messageView = messageView;
        this.key = str;
        this.fileMessage = fileMessage;
    }

    @Override
    public final void onClick(View view) {
        VoiceMessageView messageView = this.messageView;
        String key = this.key;
        f0_2 fileMessage = this.fileMessage;
        int i = VoiceMessageView.C;
        Intrinsics.f(messageView, "this$0");
        Intrinsics.f(key, "$key");
        Intrinsics.f(fileMessage, "$fileMessage");
        Context context = messageView.getContext();
        Intrinsics.e(context, "context");
        // Both callbacks are read from the view at click time, so replacing y or z on the view
        // affects the next click.
        VoiceUpdateCallback onUpdateListener = messageView.y;
        VoiceProgressCallback onProgressUpdateListener = messageView.z;
        qq.o_2 manager = qq.o_2.a;
        // Locking qq.o_2.class makes this block mutually exclusive with any other code that locks
        // the same class object, including static synchronized methods of qq.o_2.
        synchronized (qq.o_2.class) {
            Intrinsics.f(onUpdateListener, "onUpdateListener");
            Intrinsics.f(onProgressUpdateListener, "onProgressUpdateListener");
            qq.o_2.a.f(key).g(
                    context,
                    fileMessage,
                    i0_2.i(fileMessage),
                    onUpdateListener,
                    onProgressUpdateListener);
        }
    }
}
