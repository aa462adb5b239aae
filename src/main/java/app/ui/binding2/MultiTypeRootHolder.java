/*
 * Wraps an already built view group as a ViewBinding, and the stored type code decides which view
 * class getRoot casts it to.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.internal.ui.messages.MyVoiceMessageView;
import com.sendbird.uikit.internal.ui.messages.OtherVideoFileMessageView;
import com.sendbird.uikit.internal.ui.widgets.SuggestedMentionPreview;

import androidx.viewbinding.ViewBinding;

/**
 * <p>This class holds a reference to the root view of the layout file.</p>
 */
public final class MultiTypeRootHolder implements ViewBinding {
    public final ViewGroup view;
    public final ViewGroup backupView;

    public final int type;

    public MultiTypeRootHolder(ViewGroup view, ViewGroup backupView, int type) {
        this.type = type;

        this.view = view;
        this.backupView = backupView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // 0 casts to ConstraintLayout, 1 to MyVoiceMessageView, 2 to OtherVideoFileMessageView,
        // and any other value, such as 3 or -1, to SuggestedMentionPreview. A mismatch throws
        // ClassCastException.
        switch (type) {
            case 0:
                return (ConstraintLayout) view;
            case 1:
                return (MyVoiceMessageView) view;
            case 2:
                return (OtherVideoFileMessageView) view;
            default:
                return (SuggestedMentionPreview) view;
        }
    }
}
