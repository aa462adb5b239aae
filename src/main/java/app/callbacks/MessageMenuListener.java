package app.callbacks;

import android.view.View;
import message.BaseMessage;

/** A choice from a message's context menu. */
public interface MessageMenuListener {
    void onMessageMenuClick(int index, View view, BaseMessage message, String key);
}
