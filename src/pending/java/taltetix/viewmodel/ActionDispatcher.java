/*
 * Acts on two captured objects and a kind number, invoked either as a ViewActions.Action or as an
 * ItemClickListener. run turns a sponsor's organization details into a SponsorDetails and passes
 * it to a callback. In onItemClick, kind 1 handles positions 0 and 1 for feedback on a message,
 * and any other kind opens the photo viewer for a multi-file message or forwards the click. The
 * captured objects are cast according to how the instance is used, so the constructor must get
 * types matching that use.
 */
package taltetix.viewmodel;

import android.view.View;

import base.ViewActions;

import channel.ChannelCommand;
import channel.ResultCallback;

import chat.ChannelType;
import chat.ResponseHandler;

import com.norrovan.taltetix.data.TalteTixSponsorData;
import com.norrovan.taltetix.data.SponsorOrganizationDetail;
import com.sendbird.uikit.activities.PhotoViewActivity;
import com.sendbird.uikit.internal.ui.messages.OtherMultipleFilesMessageView;

import dispatch.ResultDispatcher;

import kotlin.jvm.functions.Function1;

import item.ClickData;

import listener.ItemClickListener;

import message.BaseMessage;
import message.DeleteFeedbackNullCallback;
import message.Feedback;
import message.MessageStatus;
import message.MultipleFilesMessage;
import message.UninitializedErrorHandler;

import presenter.MessagePresenter;

import renderer.MessageRenderer;

import chat.request.FeedbackRequest;

import sponsor.SponsorDetails;

// Click handler shared by several screens; kind selects which captured objects are used.
public final class ActionDispatcher implements ViewActions.Action, ItemClickListener {

    /**
     * 1 selects the feedback branch of onItemClick, and every other value selects the multi-file
     * branch; run ignores it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Expects first to be an TalteTixSponsorData and second a Function1; any other kind of
     * capture throws ClassCastException here.
     */
    @Override
    public final void run() {
        TalteTixSponsorData item = (TalteTixSponsorData) this.first;
        Function1 callback = (Function1) this.second;

        // The sponsorship level is passed on by its name field, so organizationDetail and
        // sponsorshipLevel must both be non-null here.
        SponsorOrganizationDetail sponsorOrganization = item.organizationDetail;
        SponsorDetails sponsorDetails = new SponsorDetails(
                sponsorOrganization.organizationName,
                sponsorOrganization.organizationUrl,
                sponsorOrganization.logoLocation,
                sponsorOrganization.tagline,
                sponsorOrganization.locationDisplayText,
                sponsorOrganization.sponsorshipLevel.name
        );

        callback.invoke(sponsorDetails);
    }

    @Override
    public final void onItemClick(View view, int position, Object data) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;

        switch (kind) {
            case 1: {
                MessagePresenter presenter = (MessagePresenter) first;
                BaseMessage message = (BaseMessage) second;
                ClickData clickData = (ClickData) data;

                // Position 0 edits the message's feedback, position 1 sends a FeedbackRequest
                // built from a copy of the message, and any other position does nothing.
                if (position == 0) {
                    presenter.editFeedback(message);
                } else if (position == 1) {
                    ChannelCommand viewModel = (ChannelCommand) presenter.viewModel;

                    // Works on a copy of the message; if copying yields null, the click is dropped
                    // without any callback.
                    BaseMessage copiedMessage = BaseMessage.BaseMessageFactory.copy(message);
                    if (copiedMessage != null) {
                        ResultCallback callback = new ResultCallback(viewModel, copiedMessage);
                        // The checks run in order: an uninitialized copy and a copy without
                        // feedback each end in ResultDispatcher with a fixed handler, and only a
                        // copy with feedback reaches the request queue.
                        if (!copiedMessage.isInitialized()) {
                            ResultDispatcher.dispatch(callback, new UninitializedErrorHandler(copiedMessage));
                        } else {
                            Feedback feedback = copiedMessage.feedback;
                            if (feedback == null) {
                                ResultDispatcher.dispatch(callback, DeleteFeedbackNullCallback.INSTANCE);
                            } else {
                                // The request is keyed by channel URL, message id and feedback id;
                                // the ResponseHandler gets the copy and the same ResultCallback,
                                // so the outcome reaches the view model through it.
                                FeedbackRequest request = new FeedbackRequest(copiedMessage.channelUrl, copiedMessage.messageId, feedback.id);
                                copiedMessage.getContext().getRequestQueue().send(request, null, new ResponseHandler(copiedMessage, 2, callback));
                            }
                        }
                    }
                }
                return;
            }
            default: {
                BaseMessage message = (BaseMessage) first;
                OtherMultipleFilesMessageView messageView = (OtherMultipleFilesMessageView) second;
                MessageRenderer.Callback callback = (MessageRenderer.Callback) data;

                // Only a message whose status is SUCCEEDED opens PhotoViewActivity at the clicked
                // position; in any other status, the click is forwarded by performClick on a view
                // from the message view's binding.
                if (message.getStatus() == MessageStatus.SUCCEEDED) {
                    messageView.getContext().startActivity(PhotoViewActivity.k(
                        messageView.getContext(),
                        ChannelType.GROUP,
                        (MultipleFilesMessage) message,
                        position
                    ));
                } else {
                    messageView.getBinding().h.performClick();
                }
            }
        }
    }
}
