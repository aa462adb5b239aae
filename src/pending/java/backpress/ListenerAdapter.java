/*
 * One object serves two callbacks: visibility changes for a feedback form, and rating selections
 * from a message view. Each callback casts first and second to the types it expects, so the casts
 * fail unless the adapter was built with the objects that callback needs.
 */
package backpress;

import androidx.fragment.app.p_2;

import com.lannelio.fplan.ViewActionRunnable;
import com.sendbird.uikit.internal.ui.messages.OtherUserMessageView;

import kotlin.jvm.internal.Intrinsics;

import message.BaseMessage;
import message.Rating;

import rating.RatingListener;

import visibility.VisibilityCallback;

// The meaning of the two captured objects depends on which callback is used.
@SuppressWarnings({"unused", "ClassCanBeRecord"})
public final class ListenerAdapter implements VisibilityCallback, RatingListener {
    public final Object first;
    public final Object second;

    public ListenerAdapter(Object paramFirst, Object paramSecond) {
        this.first = paramFirst;
        this.second = paramSecond;
    }

    @Override
    public final void onVisibilityChanged(boolean paramVisible) {
        p_2 fragment = (p_2) this.first;
        FeedbackFormFragment this_ = (FeedbackFormFragment) this.second;
        FeedbackFormFragment.Companion companion = FeedbackFormFragment.companion;
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // Work is posted only when the view turns visible and the fragment is still added. Posting
        // to hostView defers it to that view's message queue instead of running it inside this
        // callback.
        if (paramVisible && fragment.isAdded()) {
            this_.getBinding().hostView.post(new ViewActionRunnable(fragment, 4, this_));
        }
    }

    @Override
    public final void onRatingSelected(BaseMessage ignoredMessage, Rating rating) {
        OtherUserMessageView view = (OtherUserMessageView) this.first;
        BaseMessage message = (BaseMessage) this.second;
        int ratingId = OtherUserMessageView.H;
        Intrinsics.checkNotNullParameter(view, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        Intrinsics.checkNotNullParameter(ignoredMessage, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(rating, "rating");
        // The incoming message is ignored and the message captured at construction is forwarded
        // instead. Nothing happens when the listener read from the view is null.
        RatingListener listener = view.G;
        if (listener != null) {
            listener.onRatingSelected(message, rating);
        }
    }
}
