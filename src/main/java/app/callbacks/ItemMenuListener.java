package app.callbacks;

import android.view.View;
import message.BaseMessage;

/** A tap on an item of a message's menu. */
public interface ItemMenuListener {
    void onItemMenuClick(View view, String versionApi, int index, BaseMessage message);
}
